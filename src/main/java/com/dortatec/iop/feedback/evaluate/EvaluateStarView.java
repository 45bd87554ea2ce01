/*
 * Displays a rating of up to five stars made of five ImageViews and stores the chosen count.
 * initView inflates the star layout and binds the five images. Unless the first attribute of the
 * EvaluateStarView styleable is false, it also gives each image a click listener that calls
 * setStarCount with that star's position. setStarCount records the count and repaints the stars so
 * that the first count of them use the selected drawable and the rest the unselected one.
 * getStarCount returns the last value passed in, whether it came from a tap or from code.
 */
package com.dortatec.iop.feedback.evaluate;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;


public final class EvaluateStarView extends FrameLayout {
    /**
     * Starts at 0 and changes only through setStarCount. The star images are not set until
     * setStarCount is first called, so until then they show whatever the layout declares.
     */
    private int starCount;
    /**
     * The five images are assigned in initView from ids iv_star1 to iv_star5 in that order;
     * setStarCount depends on this order to fill the stars.
     */
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;

    public EvaluateStarView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, null);
    }

    public EvaluateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attrs);
    }

    public EvaluateStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attrs);
    }

    public EvaluateStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attrs);
    }

    /**
     * Returns the stored value, which may lie outside 0 to 5 if code passed such a count.
     */
    public int getStarCount() {
        return this.starCount;
    }

    /**
     * Stores count first, then sets all five images explicitly in each case, so lowering the
     * rating clears the stars above it. Values outside 0 to 5 are stored but match no case, so the
     * images keep their previous state. For example, setStarCount(7) after 3 leaves three stars
     * selected while getStarCount returns 7.
     */
    public void setStarCount(int count) {
        this.starCount = count;
        ImageView star;
        switch (count) {
            // Zero clears the rating: all five stars get the unselected drawable.
            case 0:
                star = this.firstStar;
                // initView assigns every star during construction, so these checks throw only if
                // setStarCount runs before that.
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.secondStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.thirdStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fourthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fifthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                break;
            // One star: only the first is selected and the other four are cleared, e.g. after a
            // tap on the first star.
            case 1:
                star = this.firstStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.secondStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.thirdStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fourthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fifthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                break;
            // Two stars: the first and second are selected, the third to fifth cleared.
            case 2:
                star = this.firstStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.secondStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.thirdStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fourthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fifthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                break;
            // Three stars: a tap on the third star ends here, selecting stars one to three and
            // clearing four and five.
            case 3:
                star = this.firstStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.secondStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.thirdStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.fourthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                star = this.fifthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                break;
            // Four stars: only the fifth stays unselected.
            case 4:
                star = this.firstStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.secondStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.thirdStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.fourthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.fifthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                star.setImageResource(R.drawable.ic_star_noselect);
                break;
            // Five stars: all selected. As the last case it falls out of the switch without a
            // break.
            case 5:
                star = this.firstStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.secondStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.thirdStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.fourthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                star.setImageResource(R.drawable.ic_star_select);
                star = this.fifthStar;
                if (star == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                star.setImageResource(R.drawable.ic_star_select);
        }
    }

    /**
     * Reads the attributes, binds the stars, wires the clicks if allowed, and finally adds the
     * inflated layout as this frame's child. Each constructor calls it once.
     */
    public final void initView(Context context, AttributeSet attrs) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflated with no parent so it can be attached at the end with addView.
        View view = View.inflate(context, R.layout.layout_evaluate_star, null);
        // The attribute at index 0 defaults to true when it is absent, for example when attrs is
        // null from the one-argument constructor. Stars are therefore tappable unless XML turns
        // the attribute off.
        TypedArray st = context.obtainStyledAttributes(attrs, R.styleable.EvaluateStarView);
        final boolean selectable = st.getBoolean(0, true);
        // Recycled right after the single read, because the TypedArray is not used again.
        st.recycle();
        {
            // Each lookup is checked, so a layout missing any of the five ids makes construction
            // throw.
            View starView = view.findViewById(R.id.iv_star1);
            Intrinsics.checkExpressionValueIsNotNull(starView, "view.findViewById<ImageView>(R.id.iv_star1)");
            this.firstStar = (ImageView)starView;
            starView = view.findViewById(R.id.iv_star2);
            Intrinsics.checkExpressionValueIsNotNull(starView, "view.findViewById<ImageView>(R.id.iv_star2)");
            this.secondStar = (ImageView)starView;
            starView = view.findViewById(R.id.iv_star3);
            Intrinsics.checkExpressionValueIsNotNull(starView, "view.findViewById<ImageView>(R.id.iv_star3)");
            this.thirdStar = (ImageView)starView;
            starView = view.findViewById(R.id.iv_star4);
            Intrinsics.checkExpressionValueIsNotNull(starView, "view.findViewById<ImageView>(R.id.iv_star4)");
            this.fourthStar = (ImageView)starView;
            starView = view.findViewById(R.id.iv_star5);
            Intrinsics.checkExpressionValueIsNotNull(starView, "view.findViewById<ImageView>(R.id.iv_star5)");
            this.fifthStar = (ImageView)starView;
            // When selectable is false no listeners are attached. The view then only displays a
            // rating, which code can still change through setStarCount.
            if (selectable) {
                starView = this.firstStar;
                if (starView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star1");
                }

                starView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Taps replace the rating rather than toggling it. A tap on the first star
                        // sets 1 and clears any higher stars.
                        setStarCount(1);
                    }
                });
                starView = this.secondStar;
                if (starView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star2");
                }

                starView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The second star sets the rating to 2, whether it was higher or lower
                        // before.
                        setStarCount(2);
                    }
                });
                starView = this.thirdStar;
                if (starView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star3");
                }

                starView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The third star sets 3; tapping it again keeps 3 and repaints the same
                        // state.
                        setStarCount(3);
                    }
                });
                starView = this.fourthStar;
                if (starView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star4");
                }

                starView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The fourth star sets 4, leaving only the fifth unselected.
                        setStarCount(4);
                    }
                });
                starView = this.fifthStar;
                if (starView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_star5");
                }

                starView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The fifth star sets the highest rating, 5, selecting all stars.
                        setStarCount(5);
                    }
                });
            }
        }

        // Added last, after all stars are bound and, if allowed, wired to their listeners.
        this.addView(view);
    }
}
