/*
 * A TextView that scrolls its own text vertically using a Scroller with a linear interpolator.
 * scroll() starts a pass from lastPos, and computeScroll and onDraw start a new pass whenever the
 * previous one has finished and continuousScrolling is true, so the text loops. playpause keeps
 * its own resume point in lastTextPos. With setTextMargin(true), start positions become negative,
 * derived from the height of the LinearLayout three parents up, so the text begins partway down
 * the view. Callers change speed, pause or play, and flag layout or camera changes that take
 * effect the next time scroll() runs.
 */
package com.TalriVan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollingText extends AppCompatTextView
{
    /**
     * Used as milliseconds per pixel, since a pass lasts remaining pixels times speed. At 65,
     * scrolling 100 pixels takes 6500 ms.
     */
    private static final float DEFAULT_SPEED = 65;

    public Scroller scroller;
    public float speed = DEFAULT_SPEED;
    /**
     * When true, a finished pass is restarted from computeScroll or onDraw.
     */
    public boolean continuousScrolling = true;
    /**
     * While true, a landscape layout keeps the current lastPos instead of resetting it.
     */
    public boolean settingOpen = false;
    /**
     * The scroll Y at which the top of the last line reaches the top of the view; it is recomputed
     * on every layout and every scroll().
     */
    private int distance;
    private int offset;
    private int duration;
    private int viewHeight;
    private int visibleHeight;
    private int lineHeight;
    private boolean scrollEnable = false;
    private boolean onlyTextScroll = false;
    /**
     * A one-shot flag: computeScroll calls scroll() once more and then clears it.
     */
    private boolean stopScrollAtBeginning;

    Context context;

    private int lastPos = 0;
    private int lastTextPos = 0;

    private boolean isLandscape = false;
    private boolean islayoutChanged;

    public AutoScrollingText(Context context)
    {
        super(context);
        init(null, 0);
        scrollerInstance(context);
    }

    public AutoScrollingText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
        scrollerInstance(context);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalMarqueeTextView, defStyle, 0);
        initAttributes(a);
        a.recycle();
    }

    protected void initAttributes(TypedArray a)
    {
        // Font asset path attribute
        String string = a.getString(R.styleable.VerticalMarqueeTextView_typefaceAsset);
        // A font is loaded only when the attribute is present and non-empty; otherwise the default
        // typeface stays.
        if (string != null && !string.equals(null) && !string.equals("")) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), string);
            setTypeface(tf);
        }
    }

    public void scrollerInstance(Context context)
    {
        scroller = new Scroller(context, new LinearInterpolator());
        this.context = context;
        // setScroller lets TextView's own computeScroll move the view to the scroller's current
        // position on each frame.
        setScroller(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        initHeightparam();
        // A new pass starts only when the scroller is idle, so a pass that is already running
        // survives a re-layout.
        if (scroller.isFinished())
        {
            if (isLandscape)
            {
                islayoutChanged=true;
                Log.e("TAG"," scroll lastpos "+lastPos+" is open "+settingOpen);
                if(!settingOpen)
                {
                    lastPos= -(((LinearLayout)(this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
                    invalidate();
                }
            }
            else
            {
                lastPos = 0;
            }
            scroll();
        }
    }

    private void initHeightparam()
    {

        viewHeight = getHeight();
        visibleHeight = viewHeight - getPaddingBottom() - getPaddingTop();
        lineHeight = getLineHeight();
        Log.e("Scroll","initheight linecount "+getLineCount());
        // The value depends on the line count, so it changes with width and text. Ten lines of 40
        // pixels give 360, and a single line gives 0.
        distance = (getLineCount() - 1) * lineHeight;
    }

    public void scroll()
    {
        initHeightparam();
        offset = -1 * visibleHeight;
        // A speed-derived pass ends at distance wherever it starts. Duration grows with the length
        // left and speed, so a larger speed value means slower scrolling; e.g. 10 lines of 40px
        // from the top give distance 360 and, at 65, a 23400 ms pass.
        duration =(int) ((distance - lastPos) * speed);
        if (islayoutChanged)
        {
            islayoutChanged=false;
            continuousScrolling=true;
            // After a layout or camera change the pass is started with a very long fixed duration
            // instead of the speed-derived one; computeScroll then restarts it once because
            // stopScrollAtBeginning is set.
            scroller.startScroll(0, lastPos, 0, distance, 1000000);
            stopScrollAtBeginning=true;
        }
        else if(scrollEnable)
        {
            setContinuousScrolling(true);
            // The pass runs from lastPos down to distance. In landscape with lastPos -410 and
            // distance 360, that is 770 pixels, taking 50050 ms at speed 65.
            scroller.startScroll(0, lastPos, 0, distance - lastPos, duration);
        }
        else
        {
            // When scrolling is neither enabled nor flagged by a layout change, looping is turned
            // off and any running pass is stopped.
            setContinuousScrolling(false);
            scroller.abortAnimation();
        }

        Log.e("TAG","called scroll "+lastPos);
    }

    @Override
    public void computeScroll() {
        // The TextView superclass applies the scroller's current position here; the checks below
        // only decide whether to start another pass.
        super.computeScroll();
        if(scroller==null)
            return;

        // When a play-started pass ends, the resume point goes back to the start and a one-shot
        // restart is requested.
        if(scroller.isFinished())
        {
            Log.e("TAG","Scroller is finished");
            if(onlyTextScroll)
            {
                lastTextPos = 0;
                stopScrollAtBeginning=true;
            }
        }
        // Looping: in play mode, a finished pass restarts from the top, or from the landscape
        // offset in landscape.
        if (scroller.isFinished() && continuousScrolling)
        {
            Log.e("TAG","compute scroll 1 onlyTextScroll "+onlyTextScroll);
            if(onlyTextScroll)
            {
                lastTextPos =0;
                lastPos=0;
                if(isLandscape)
                {
                    lastTextPos = -(((LinearLayout) (this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
                }
            }
            scroll();
        }

        if(continuousScrolling && stopScrollAtBeginning)
        {
            scroll();
            stopScrollAtBeginning=false;
        }
    }

    /**
     * scrollEnable follows the argument. Only lastPos depends on it, being reset to 0 when the
     * argument is false; lastTextPos is reset on every call, and scroll() then either starts a
     * pass or aborts.
     */
    public void pauseScroll(boolean isScrollEnabled)
    {
        Log.e("TAG","pauseScroll isScrollEnabled "+isScrollEnabled);
        scrollEnable=isScrollEnabled;

            if(!scrollEnable)
                lastPos=0;
            lastTextPos=0;
            if(isLandscape && onlyTextScroll)
            {
                lastTextPos = -(((LinearLayout) (this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
            }
            scroll();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(scroller==null)
            return;
        // A finished, looping pass is also restarted when the view draws, not only from
        // computeScroll.
        if (scroller.isFinished() && continuousScrolling) {
            scroll();
        }
    }

    public void setSettingOpen(boolean status)
    {
        settingOpen= status;
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    public float getSpeed()
    {
        return speed;
    }

    public void setContinuousScrolling(boolean continuousScrolling)
    {
        this.continuousScrolling = continuousScrolling;
    }

    public boolean isContinuousScrolling()
    {
        return continuousScrolling;
    }

    /**
     * The live Y is captured first, so the new speed takes effect from where the text currently
     * is. The new value is applied only while the current speed is above 5, so with a current
     * speed of 5, increaseSpeed(3) leaves it at 5.
     */
    public void increaseSpeed(float speed)
    {
        if(scrollEnable)
        {
            lastPos=scroller.getCurrY();
        }
        else if(isLandscape)
        {
            lastPos= -(((LinearLayout)(this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
        }
        else
        {
            lastPos=0;
        }
        scroller.abortAnimation();
        if(this.speed>5)
            this.speed = speed;
        scroll();
    }

    /**
     * Works like increaseSpeed but always applies the new speed.
     */
    public void reduceSpeed(float speed)
    {
        if(scrollEnable)
        {
            lastPos = scroller.getCurrY();
        }
        else if(isLandscape)
        {
            lastPos= -(((LinearLayout)(this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
        }
        else
        {
            lastPos=0;
        }
        scroller.abortAnimation();
        this.speed = speed;
        scroll();
    }

    /**
     * Start positions return to the top, or to the landscape offset, and scrolling is disabled.
     * The zero-length startScroll followed by abort leaves the scroller finished with its Y at 0.
     */
    public void resetTextView()
    {
        if(isLandscape)
        {
            lastPos = -(((LinearLayout)(this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
            lastTextPos = -(((LinearLayout)(this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
        }
        else
        {
            lastPos=0;
            lastTextPos =0;
        }
        if(scrollEnable)
        {
            scrollEnable=false;
        }
        scroller.startScroll(0, 0, 0, 0, duration);
        scroller.abortAnimation();
    }

    public void setTextMargin(boolean status)
    {
        isLandscape= status;
    }

    /**
     * Refreshes the measurements and stops the current pass, so the next scroll() takes the
     * layout-changed branch.
     */
    public void setScrollerStart()
    {
        initHeightparam();
        scroller.abortAnimation();
        islayoutChanged=true;
    }



    /**
     * Passing false leaves a pending layout-change flag as it is.
     */
    public void setCameraChanged(boolean status)
    {
        if(status)
        islayoutChanged=true;
    }
    /**
     * Play resumes from lastTextPos; pause stores the live Y there so the next play continues from
     * the same line to the same end, over the length that is left.
     */
    public void playpause(boolean isPlay)
    {
        scrollEnable=isPlay;
        onlyTextScroll=isPlay;
        if(isPlay)
        {
            if(isLandscape)
            {
                // In landscape, a resume point of 0 is treated as not yet set and replaced by the
                // landscape start offset.
                if(lastTextPos==0)
                {
                    lastTextPos = -(((LinearLayout) (this.getParent().getParent().getParent())).getMeasuredHeight()/2 - 90);
                }
            }
            offset = -1 * visibleHeight;
            // Duration is the length left times speed. Resuming at 200 with distance 360 at speed
            // 65 gives 10400 ms.
            duration =(int) ((distance - lastTextPos) * speed);
            scroller.startScroll(0, lastTextPos, 0, distance - lastTextPos, duration);
        }
        else
        {
            // Pausing after a pass has finished jumps back to the top and clears the resume point.
            if(scroller.isFinished())
            {
                scrollTo(0,0);
                lastTextPos=0;
                scroller.abortAnimation();
            }
            else {
                lastTextPos=scroller.getCurrY();
                scroller.abortAnimation();
            }
        }
    }
}
