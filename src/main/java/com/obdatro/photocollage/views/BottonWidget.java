/*
 * Bottom bar view for the collage editor: it inflates its own layout and holds the template
 * thumbnail strip, the background pattern and colour pickers, the border width slider and the swap
 * toggle. setCollage has to be called before the click handlers, the slider handler or
 * setStyleBGImage are used, because they all act on collageLayout or collage. Events go to small
 * listener classes that call back into this widget's package-visible fields and methods, sharing
 * swapEnabled and the three panel layouts with them. The host registers a listener for the
 * template panel through setWidgetPressInitlization and fills the thumbnail strip with
 * populateThumbnails.
 */
package com.obdatro.photocollage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.adapter.BackgroundAdapter;
import com.obdatro.photocollage.adapter.ColorAdapter;
import com.obdatro.photocollage.collage.CollageInfo;
import com.obdatro.photocollage.collage.CollageLayout;
import com.obdatro.photocollage.collage.Collage;
import com.obdatro.photocollage.c.PreferenceHelper;

import java.sql.SQLException;
import java.util.List;

public class BottonWidget extends RelativeLayout {

    /**
     * Saved in initViews and used for inflating views, looking up resources, building dialogs and
     * starting the hint activity.
     */
    Context context = null;
    private  View rootView = null;
    private RecyclerView bgRecycler = null;
    private SeekBar frameWidthSeekBar = null;
    private HorizontalScrollView frameScroll = null;
    private LinearLayout framesLayout = null;
    /**
     * The three option panels; initViews hides them all, and the click handler keeps at most one
     * of them visible.
     */
    LinearLayout bgCollectionLayout = null;
    LinearLayout borderCollectionLayout = null;
    LinearLayout frameCollectionLayout = null;
    private LinearLayout gridLayout = null;
    ImageView gridImage = null;
    private LinearLayout backgroundLayout = null;
    ImageView backgroundImage = null;
    private LinearLayout borderLayout = null;
    ImageView borderImage = null;
    private LinearLayout proLayout = null;
    ImageView proImage = null;
    private ImageView centerImage = null;
    private ImageView colorSelectImage = null;
    private ImageView closeColorImage = null;
    private FrameLayout colorContainer = null;
    private RecyclerView colorRecycler = null;
    private BackgroundAdapter bgAdapter;

    /**
     * Mirrors the swap mode last sent to collageLayout through setSwapFeature.
     */
    boolean swapEnabled=false;
    /**
     * Field initialisers run before the constructor body calls initViews, so this listener already
     * exists when initViews attaches it.
     */
    View.OnClickListener clickListener = new BottomBarClickListener(this);
    /**
     * Null until setCollage runs; the handlers that use it do not check for null.
     */
    CollageLayout collageLayout = null;
    Collage collage = null;

    /**
     * Set by populateThumbnails to the view of the collage's current template, even when that view
     * is not added to the strip.
     */
    View selectedThumbnail;
    /**
     * Host callback fired each time the grid tab opens the template panel.
     */
    public interface PressInitListener {
        void onTemplatePanelOpened();
    }

    PressInitListener widgetPressListener;

    private View.OnClickListener thumbnailClickListener = new WidgetTagClickListener(this);

    /**
     * Called with the CollageInfo tagged on a thumbnail. The layout loads the template first and
     * the collage is attached afterwards, the same order that setCollage uses.
     */
    void applyThumbnail(CollageInfo info) {
        collageLayout.loadLayout(info.getXmlPath());
        collageLayout.setCollage(collage);
    }

    /**
     * true hides the width slider and the palette button and shows the palette, rebuilding its
     * adapter; false restores the slider and the button and hides the palette.
     */
    void setColorPanelVisible(boolean isPaletteVisible) {
        if (isPaletteVisible) {
            frameWidthSeekBar.setVisibility(View.GONE);
            colorSelectImage.setVisibility(View.GONE);
            colorContainer.setVisibility(View.VISIBLE);
            this.populateColorPalette();
        } else {
            frameWidthSeekBar.setVisibility(View.VISIBLE);
            colorSelectImage.setVisibility(View.VISIBLE);
            colorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when swap is on: it turns swap off and refreshes the cells. When swap is already
     * off nothing happens, so callers can call it unconditionally.
     */
    final void resetSwap() {
        if(this.swapEnabled){
            this.collageLayout.setSwapFeature(false);
            this.swapEnabled = false;
            collageLayout.updateCells();
        }
    }

    /**
     * Each call creates a new horizontal layout manager and a new ColorAdapter, replacing the
     * previous adapter and its listener.
     */
    final void populateColorPalette() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(context,RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);
        ColorAdapter colorAdapter=new ColorAdapter(context);
        colorAdapter.setListener(new WidgetSelectListener(this));
        colorRecycler.setAdapter(colorAdapter);

    }

    /**
     * Puts all four tab icons back to their inactive drawables.
     */
    final void resetIcons() {
        gridImage.setImageResource(R.drawable.icon_grid);
        backgroundImage.setImageResource(R.drawable.lib_light);
        borderImage.setImageResource(R.drawable.icon_border);
        proImage.setImageResource(R.drawable.collage_context_swap);
    }

    /**
     * The dialog is not cancellable, so the user must press Yes or No. Each button has its own
     * listener class that holds this widget.
     */
    final void confirmQuit() {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);

        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        alertDialog.setMessage("Do you want to quit collage editing process?");

        alertDialog.setCancelable(false);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new WidgetFinishListener(this));

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", new WidgetCancelListener(this));

        // Showing Alert Message
        alertDialog.create().show();
    }

    public BottonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottonWidget(Context context) {
        super(context);
        initViews(context);
    }


    public BottonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Every constructor ends here. Because attachToRoot is true, the inflated bar becomes a child
     * of this widget and its views are found from it.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(R.layout.view_bottom_bar,this,true);
        bgCollectionLayout=(LinearLayout) rootView.findViewById(R.id.layoutBgCollection);

        borderCollectionLayout=(LinearLayout)rootView.findViewById(R.id.layoutBorderCollection);

        frameCollectionLayout = (LinearLayout)rootView.findViewById(R.id.layoutFrameCollection);

        // The panels and the colour container start hidden, so the bar opens with no panel shown.
        bgCollectionLayout.setVisibility(GONE);
        borderCollectionLayout.setVisibility(GONE);
        frameCollectionLayout.setVisibility(GONE);

        this.colorContainer = (FrameLayout) rootView.findViewById(R.id.frameColorContain);
        this.colorRecycler = (RecyclerView) rootView.findViewById(R.id.recycleColor);

        this.colorContainer.setVisibility(GONE);
        this.colorSelectImage = (ImageView) rootView.findViewById(R.id.imageColorSelect);
        this.closeColorImage = (ImageView) rootView.findViewById(R.id.imageCloseColor);
        // One shared clickListener serves these buttons and the tab buttons below; it tells them
        // apart by view id.
        this.colorSelectImage.setOnClickListener(clickListener);
        this.closeColorImage.setOnClickListener(clickListener);

        bgRecycler=(RecyclerView)rootView.findViewById(R.id.recycleBg);
        frameWidthSeekBar=(SeekBar)rootView.findViewById(R.id.seekBar);
        frameScroll = (HorizontalScrollView)rootView.findViewById(R.id.hlscrollview);
        framesLayout = (LinearLayout)rootView.findViewById(R.id.framesLayout);

        gridLayout=(LinearLayout) rootView.findViewById(R.id.layoutGrid);
        backgroundLayout=(LinearLayout)rootView.findViewById(R.id.layoutBackground);
        borderLayout=(LinearLayout)rootView.findViewById(R.id.layoutBorder);
        proLayout=(LinearLayout)rootView.findViewById(R.id.layoutPro);

        gridImage=(ImageView) rootView.findViewById(R.id.imageGrid);
        backgroundImage= (ImageView) rootView.findViewById(R.id.imageBackground);
        borderImage=(ImageView) rootView.findViewById(R.id.imageBorder);
        proImage=(ImageView) rootView.findViewById(R.id.imagePro);
        centerImage=(ImageView)rootView.findViewById(R.id.imageCenter);

        gridLayout.setOnClickListener(clickListener);
        backgroundLayout.setOnClickListener(clickListener);
        borderLayout.setOnClickListener(clickListener);
        proLayout.setOnClickListener(clickListener);
        centerImage.setOnClickListener(clickListener);

        frameWidthSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bgRecycler.setLayoutManager(layoutManager);
        // The ads preference is read once here; a later change does not rebuild this adapter.
        this.bgAdapter = new BackgroundAdapter(context,"pattern_",25,(new PreferenceHelper(context)).isShowAds());
        bgRecycler.setAdapter(this.bgAdapter);
        this.bgAdapter.setListener(new BackgroundSelectListener(this));
    }

    /**
     * Clears and rebuilds the template strip from the collage's query. Only templates whose cell
     * count equals the collage's current number of cells get a thumbnail, each tagged with its
     * CollageInfo for the click listener; for example, with 3 cells a 4-cell template is skipped.
     * Returns at once if no collage is set.
     */
    public void populateThumbnails() {
        if(this.collage == null) return;
        this.framesLayout.removeAllViews();
        try {
            List<CollageInfo> templates = this.collage.queryTemplatesByCellCount();
            int cellCount = this.collage.getCells().size();

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (CollageInfo template : templates) {
                View v = inflater.inflate(R.layout.item_thumbnail, null);

                // The current template is matched by database id. It gets the same thumbnail as
                // the others and is also kept as selectedThumbnail.
                if (this.collage.getTemplate() != null && this.collage.getTemplate().getCollageId() == template.getCollageId()) {
                    if (template.getCellCount() == cellCount) {
                        // getIdentifier returns 0 when no drawable has that name, and the resId >
                        // 0 check then leaves the image unset.
                        int resId = getResources().getIdentifier(template.getIconName(), "drawable", context.getPackageName());
                        ImageView imgView = v.findViewById(R.id.image);
                        if (resId > 0) {
                            imgView.setImageResource(resId);
                        }
                        v.setTag(template);
                        v.setOnClickListener(thumbnailClickListener);
                        framesLayout.addView(v);
                    }
                    this.selectedThumbnail = v;
                } else {
                    if (template.getCellCount() == cellCount) {
                        int resId = getResources().getIdentifier(template.getIconName(), "drawable", context.getPackageName());
                        ImageView imgView = v.findViewById(R.id.image);
                        if (resId > 0) {
                            imgView.setImageResource(resId);
                        }
                        v.setTag(template);
                        v.setOnClickListener(thumbnailClickListener);
                        framesLayout.addView(v);
                    }
                }
            }
        } catch (SQLException ex) {
            // SQLException from the query is rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Stores both objects, loads the collage's template XML into the layout, attaches the collage
     * and then calls invalidateCells on it.
     */
    public void setCollage(CollageLayout layout,Collage collage) {
        this.collage = collage;
        this.collageLayout = layout;
        this.collageLayout.loadLayout(this.collage.getOrLoadTemplate().getXmlPath());
        this.collageLayout.setCollage(this.collage);
        this.collage.invalidateCells();
    }

    /**
     * Looks up the drawable by name, decodes it and tiles it in both directions as the layout
     * background, so a small pattern repeats across the whole layout.
     */
    public void setStyleBGImage(String name){
        Bitmap bitmap= BitmapFactory.decodeResource(this.getResources(),getResources().getIdentifier(name,"drawable",this.context.getPackageName()));
        BitmapDrawable bitmapDrawable=new BitmapDrawable(this.getResources(),bitmap);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        this.collageLayout.setBackgroundDrawable(bitmapDrawable);
    }

    public void setWidgetPressInitlization(PressInitListener listener) {
        this.widgetPressListener = listener;
    }

}
