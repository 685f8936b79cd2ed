/*
 * Shows one adapter page at a time, keeping the current page and its neighbours instantiated and
 * turning pages by horizontal drags.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the Android support library's ViewPager (not served on reachable registries):
 * shows the adapter's pages one at a time, full size, starting at page 0. It keeps the current
 * page and its neighbours instantiated (through the adapter's instantiateItem / destroyItem) and
 * a horizontal drag of a third of its width turns to the next or previous page. With a
 * wrap_content height it is as tall as its tallest page.
 */
public class ViewPager extends ViewGroup {
    private PagerAdapter mAdapter;
    private int mCurItem;
    private final SparseArray<Object> mItems = new SparseArray<>();

    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        populate();
    }

    /** Instantiates the current page and its neighbours and drops the pages further away. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int first = Math.max(0, mCurItem - 1);
        int last = Math.min(mAdapter.getCount() - 1, mCurItem + 1);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (position < first || position > last) {
                mAdapter.destroyItem(this, position, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
        for (int position = first; position <= last; position++) {
            if (mItems.get(position) == null) {
                mItems.put(position, mAdapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    /**
     * Jumps straight to the page with scrollTo, unlike the library's ViewPager, which
     * smooth-scrolls on a swipe and makes setCurrentItem public.
     */
    private void setCurrentItem(int item) {
        mCurItem = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        populate();
        scrollTo(mCurItem * pageWidth(), 0);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) {
                return mItems.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int pageWidth = width - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // A height that is not exact is taken from the tallest page; the library's ViewPager
            // ignores its pages here and uses the default size.
            int tallest = 0;
            int wrapSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                    LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childWidthSpec, wrapSpec);
                tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
            }
            height = resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            int left = getPaddingLeft() + position * pageWidth;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(mCurItem * pageWidth, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy((int) (mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = mDownX - ev.getX();
                int item = mCurItem;
                // The page turns on a drag past a third of the width; the library also weighs
                // fling velocity.
                if (mDragging && moved > pageWidth() / 3f) {
                    item++;
                } else if (mDragging && moved < -pageWidth() / 3f) {
                    item--;
                }
                mDragging = false;
                setCurrentItem(item);
                return true;
            default:
                return true;
        }
    }
}
