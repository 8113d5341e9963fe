/*
 * An empty package-private class in the math package with no members.
 */
package app.math;

class MathCore {
}
