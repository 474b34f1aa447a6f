/*
 * Renders StbPurchaseOrderModel shops and their goods from the list given to the constructor or to
 * setGroups, and works out each shop's tick from its goods' selected flags. The adapter changes no
 * model state itself: the tick boxes, the - and + buttons and the count dialog only call
 * CheckInterface or ModifyCountInterface with group and child positions. Rows change only when new
 * groups arrive through setGroups. Both listeners are optional, and without one the matching
 * controls do nothing beyond the tick box's own toggle.
 */
package com.altetia.stb.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.stb.model.StbPurchaseOrderModel;

import java.util.List;

/**
 * The cart: a group per shop (tick box and name), a child per goods (tick box, picture, name,
 * spec, price and count with − and +; a tap on the count lets the user type one). Ticks and count
 * changes go to the listeners, which send them to the server and reload the cart.
 */
public class StbPurchaseOrderAdapter extends BaseExpandableListAdapter {

    private List<StbPurchaseOrderModel.ListBean> groups;
    private Context context;
    private CheckInterface checkInterface;
    private ModifyCountInterface countInterface;

    public StbPurchaseOrderAdapter(List<StbPurchaseOrderModel.ListBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setGroups(List<StbPurchaseOrderModel.ListBean> groups) {
        this.groups = groups;
        // Replaces the reference rather than copying it, and redraws every row.
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setCountInterface(ModifyCountInterface countInterface) {
        this.countInterface = countInterface;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<StbPurchaseOrderModel.ListBean.GoodsBean> goods = groups.get(groupPosition).getGoods();
        // A shop with null goods shows no children.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public StbPurchaseOrderModel.ListBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public StbPurchaseOrderModel.ListBean.GoodsBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stb_cart_shop, parent, false);
        }
        StbPurchaseOrderModel.ListBean group = getGroup(groupPosition);
        CheckBox cbShop = (CheckBox) convertView.findViewById(R.id.cb_cart_shop);
        ((TextView) convertView.findViewById(R.id.tv_cart_shop_name)).setText(group.getPartner_name());
        // A shop is ticked when all its goods are.
        boolean allSelected = true;
        // Every goods must have selected exactly "1". A shop with no goods skips the loop, so it
        // counts as ticked.
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            if (!"1".equals(getChild(groupPosition, i).getSelected())) {
                allSelected = false;
            }
        }
        cbShop.setChecked(allSelected);
        // A CheckBox toggles itself before onClick, so isChecked is the new state the user asked
        // for. Because this is a click listener, setChecked during binding does not fire it.
        cbShop.setOnClickListener(v -> {
            if (checkInterface != null) {
                checkInterface.checkGroup(groupPosition, cbShop.isChecked());
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stb_cart_goods, parent, false);
        }
        StbPurchaseOrderModel.ListBean.GoodsBean goods = getChild(groupPosition, childPosition);
        CheckBox cbGoods = (CheckBox) convertView.findViewById(R.id.cb_cart_goods);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tv_cart_num);
        GlideUtil.LoadImg(context, (ImageView) convertView.findViewById(R.id.iv_cart_goods), goods.getGoods_img());
        ((TextView) convertView.findViewById(R.id.tv_cart_goods_name)).setText(goods.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_cart_goods_spec)).setText(goods.getGoods_spec());
        ((TextView) convertView.findViewById(R.id.tv_cart_goods_price)).setText("¥" + goods.getPrice() + "/" + goods.getGoods_company());
        tvNum.setText(goods.getGoods_num());
        // Only "1" ticks the goods. The box is set on each bind because rows are recycled.
        cbGoods.setChecked("1".equals(goods.getSelected()));
        cbGoods.setOnClickListener(v -> {
            if (checkInterface != null) {
                checkInterface.checkChild(groupPosition, childPosition, cbGoods.isChecked());
            }
        });
        // The count shown does not change here; it stays until the groups are replaced.
        convertView.findViewById(R.id.tv_cart_minus).setOnClickListener(v -> {
            if (countInterface != null) {
                countInterface.doDecrease(groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.tv_cart_plus).setOnClickListener(v -> {
            if (countInterface != null) {
                countInterface.doIncrease(groupPosition, childPosition);
            }
        });
        tvNum.setOnClickListener(v -> {
            // A new EditText is made on each tap and prefilled with the current count;
            // TYPE_CLASS_NUMBER asks for a numeric keyboard.
            EditText etNum = new EditText(context);
            etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            etNum.setText(goods.getGoods_num());
            new AlertDialog.Builder(context)
                    .setTitle("修改购买数量")
                    .setView(etNum)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                        String count = etNum.getText().toString().trim();
                        // Blank input is ignored. Other text is passed on trimmed but otherwise as
                        // typed, so "0" or "05" reach doUpdate unchanged.
                        if (countInterface != null && count.length() > 0) {
                            countInterface.doUpdate(groupPosition, childPosition, count);
                        }
                    })
                    .show();
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Positions index the current groups list, and isChecked is the box's state after the click.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * doUpdate gets the typed count as a trimmed, non-empty string.
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition);

        void doDecrease(int groupPosition, int childPosition);

        void doUpdate(int groupPosition, int childPosition, String count);
    }
}
