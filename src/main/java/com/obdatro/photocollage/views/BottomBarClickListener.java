/*
 * Single click handler for the bottom bar, choosing its action by the clicked view's id; it reads
 * and writes the widget's package-visible fields directly. The grid, background and border tabs
 * each toggle their own panel, and opening one of them hides the other two and turns swap mode off
 * first. The swap button closes all three panels, toggles swap mode on the collage layout and may
 * open the hint screen. The centre button turns swap off and asks whether to quit.
 */
package com.obdatro.photocollage.views;

import android.content.Intent;
import android.view.View;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.c.PreferenceHelper;

class BottomBarClickListener implements View.OnClickListener {

    final BottonWidget widget;

    BottomBarClickListener(BottonWidget parent)
    {
        widget = parent;
    }

    public void onClick(View view)
    {
        // Icons are reset first, so only a tab being opened turns active; closing a tab leaves
        // every icon inactive. The colour buttons sit in the open border panel, which stays active.
        widget.resetIcons();
        switch (view.getId()) {
            case  R.id.layoutGrid:
                // isShown also needs every ancestor to be visible, so a panel hidden by a parent
                // counts as closed and is reopened.
                if(widget.frameCollectionLayout.isShown()){
                    widget.frameCollectionLayout.setVisibility(View.GONE);
                    widget.gridImage.setImageResource(R.drawable.icon_grid);
                }else{
                    widget.resetSwap();
                    widget.frameCollectionLayout.setVisibility(View.VISIBLE);
                    widget.borderCollectionLayout.setVisibility(View.GONE);
                    widget.bgCollectionLayout.setVisibility(View.GONE);
                    // Only the grid tab notifies the host. widgetPressListener has no null check
                    // here, so it must be set before this tab is first opened.
                    widget.widgetPressListener.onTemplatePanelOpened();
                    widget.gridImage.setImageResource(R.drawable.icon_grid_act);
                }
                break;
            case  R.id.layoutBackground:
                if(widget.bgCollectionLayout.isShown()){
                    widget.bgCollectionLayout.setVisibility(View.GONE);
                }else{
                    widget.resetSwap();
                    widget.backgroundImage.setImageResource(R.drawable.lib_light_act);
                    widget.borderCollectionLayout.setVisibility(View.GONE);
                    widget.frameCollectionLayout.setVisibility(View.GONE);
                    widget.bgCollectionLayout.setVisibility(View.VISIBLE);
                    // The colour palette adapter is rebuilt each time the background tab opens.
                    widget.populateColorPalette();
                }
                break;
            case  R.id.layoutBorder:
                if(widget.borderCollectionLayout.isShown()){
                    widget.borderCollectionLayout.setVisibility(View.GONE);
                }else{
                    widget.resetSwap();
                    widget.borderImage.setImageResource(R.drawable.icon_border_act);
                    widget.bgCollectionLayout.setVisibility(View.GONE);
                    widget.frameCollectionLayout.setVisibility(View.GONE);
                    widget.borderCollectionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layoutPro:
                // All three panels close here whatever the current swap state.
                widget.frameCollectionLayout.setVisibility(View.GONE);
                widget.borderCollectionLayout.setVisibility(View.GONE);
                widget.bgCollectionLayout.setVisibility(View.GONE);
                if(widget.swapEnabled){
                    // Unlike resetSwap, turning swap off here does not call updateCells.
                    widget.collageLayout.setSwapFeature(false);
                    widget.swapEnabled = false;
                }else{
                    widget.proImage.setImageResource(R.drawable.collage_context_swap_act);
                    widget.swapEnabled= true;
                    widget.collageLayout.setSwapFeature(true);
                    // The hint screen opens each time swap is turned on while the hints preference
                    // is set.
                    PreferenceHelper pref=new PreferenceHelper(widget.context);
                    if(pref.isShowHints()){
                        Intent intent=new Intent(widget.context,SwapHintActivity.class);
                        widget.context.startActivity(intent);
                    }
                }
                break;
            case R.id.imageColorSelect:
                widget.setColorPanelVisible(true);
                widget.borderImage.setImageResource(R.drawable.icon_border_act);
                break;
            case R.id.imageCloseColor:
                widget.setColorPanelVisible(false);
                widget.borderImage.setImageResource(R.drawable.icon_border_act);
                break;
            case R.id.imageCenter:
                // Swap mode is already off before the prompt appears, even if the user then
                // answers No.
                widget.resetSwap();
                widget.confirmQuit();
                break;
            default:
                break;
        }
    }
}
