/*
 * A popup that shows one line of text just above a given view, centred on it horizontally, and
 * dismisses itself when tapped. The constructor inflates the layout, sizes the popup to wrap its
 * content and hooks up the address text view. showAtTopCenter then sets the text, measures the
 * content and positions the popup over the anchor.
 */
package com.altetia.logisticsShipper.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;

public class MapTxtPop extends PopupWindow{
    Context context;
    private TextView addr;

    public MapTxtPop(Context context) {
        this.context = context;
        initView();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    void initView() {
        // Inflated without a parent, so any width and height from the layout root are ignored; the
        // WRAP_CONTENT size set below takes their place.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_map_txt, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        addr = (TextView) view.findViewById(R.id.tv_addr_location);

        // A tap anywhere on the popup's content closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showAtTopCenter(View view, String txt){
        // addr stays null if the layout has no view with this id; the popup is still shown, just
        // without the text.
        if (addr != null) {
            addr.setText(txt);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // The popup has not been laid out yet, so it is measured with unspecified constraints (0,
        // 0) to get its natural size before it is positioned.
        getContentView().measure(0, 0);
        int popupWidth = getContentView().getMeasuredWidth();  //  获取测量后的宽度
        int popupHeight = getContentView().getMeasuredHeight();  //获取测量后的高度

        // x centres the popup on the anchor and y puts its bottom edge on the anchor's top. For
        // example, an anchor at x=100 with width 200 and a popup 80 wide gives x=100+100-40=160;
        // an anchor top of 500 and a popup 60 high gives y=440.
        showAtLocation(view,Gravity.NO_GRAVITY,location[0]+view.getWidth()/2
                -popupWidth/2,location[1]-popupHeight);
    }
}
