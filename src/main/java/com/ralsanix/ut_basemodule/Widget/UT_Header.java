/*
 * Header bar made of an optional left icon, a title and an optional right icon, inflated from a
 * layout resource into this LinearLayout. Every constructor inflates the children and looks up the
 * three views. When XML attributes are present, init applies the title, the icons and their
 * visibility from the MyHeader styleable. The public setters then let code change the icons,
 * backgrounds, click listeners and title after the header is built.
 */
package com.ralsanix.ut_basemodule.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ralsanix.ut_basemodule.Layout.BaseLinearLayout;
import com.ralsanix.ut_basemodule.R;
import com.ralsanix.ut_basemodule.View.BaseImageView;
import com.ralsanix.ut_basemodule.View.BaseTextView;

public class UT_Header extends BaseLinearLayout
{

    Context context;
    private BaseImageView ivLeftIcon;
    private BaseImageView ivRightIcon;
    private BaseTextView tvTitle;

    public UT_Header(Context context) {
        super(context);
        initView(context, null);
    }

    public UT_Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public UT_Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public UT_Header(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        this.context = context;
        // Inflating with this as the root attaches the layout's views directly to the header, so
        // findViewById looks them up among the header's children.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_header, this);
        ivLeftIcon = layout.findViewById(R.id.iv_left_icon_header_view);
        tvTitle = layout.findViewById(R.id.tv_title_header_view);
        ivRightIcon = layout.findViewById(R.id.iv_right_icon_header_view);
        // Without attributes, for example in the single-argument constructor, the children keep
        // whatever the layout resource defines.
        if (attrs != null) init(context, attrs);
    }

    /**
     * Public, so it can be called again to re-apply attributes. It needs initView to have run
     * first, because it uses the three child views.
     */
    public void init(Context context, AttributeSet attrs)
    {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyHeader);
        String title = ta.getString(R.styleable.MyHeader_title);
        // If no icon attribute is given, both icons fall back to the same drawable, and both icons
        // start hidden unless their show flag is true.
        int leftIcon = ta.getResourceId(R.styleable.MyHeader_left_icon, R.drawable.ic_unit_);
        boolean left_show = ta.getBoolean(R.styleable.MyHeader_left_show, false);
        int rightIcon = ta.getResourceId(R.styleable.MyHeader_right_icon, R.drawable.ic_unit_);
        boolean right_show = ta.getBoolean(R.styleable.MyHeader_right_show, false);
        // Every value has already been copied into locals, so the typed array can be released
        // before the views are updated.
        ta.recycle();
        ivLeftIcon.setImageResource(leftIcon);
        if (left_show) {
            ivLeftIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so a hidden icon still takes up
            // its room in the layout.
            ivLeftIcon.setVisibility(INVISIBLE);
        }
        ivRightIcon.setImageResource(rightIcon);
        if (right_show) {
            ivRightIcon.setVisibility(VISIBLE);
        } else {
            ivRightIcon.setVisibility(INVISIBLE);
        }
        // title is null when the attribute is absent, so an XML header without a title gets null
        // text here.
        tvTitle.setText(title);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setLeftOnClickListener(View.OnClickListener listener)
    {
        ivLeftIcon.setOnClickListener(listener);
    }

    public void setLeftVisibility(int visibility)
    {
        ivLeftIcon.setVisibility(visibility);
    }

    public void setLeftBG(Drawable drawable)
    {
        ivLeftIcon.setBackground(drawable);
    }

    public void setRightBG(Drawable drawable)
    {
        ivRightIcon.setBackground(drawable);
    }

    public void setRightOnClickListener(View.OnClickListener listener)
    {
        ivRightIcon.setOnClickListener(listener);
    }

    public void setRightImage(Drawable drawable)
    {
        ivRightIcon.setImageDrawable(drawable);
    }

    public void setRightVisibility(int visibility)
    {
        ivRightIcon.setVisibility(visibility);
    }

    public void setTitle(String txt)
    {
        tvTitle.setText(txt);
    }

    /**
     * This overload keeps the spans on styled text instead of going through the String version.
     */
    public void setTitle(Spanned txt)
    {
        tvTitle.setText(txt);
    }

    /**
     * Gives direct access to the title view for styling that the setters do not cover.
     */
    public BaseTextView getTitleView()
    {
        return tvTitle;
    }
}
