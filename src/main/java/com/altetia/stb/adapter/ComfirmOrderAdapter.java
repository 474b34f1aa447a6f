/*
 * Child positions below a shop's goods count map to goods, and the one at the count maps to the
 * note; getChild, getChildType and getChildView all use this split. The two child types keep goods
 * rows and note rows from being recycled into each other. Each note EditText stores its current
 * TextWatcher in its tag, so the watcher can be swapped when the row shows another shop.
 */
package com.altetia.stb.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.GlideUtil;
import com.altetia.stb.model.PartnerGood;

import java.util.List;

/**
 * The confirm-order list: a group per shop (its name), a child per goods, and a last child with
 * the note to that shop. What the user types is kept in the shop's user_note, which the order
 * sends, and reported to the listener.
 */
public class ComfirmOrderAdapter extends BaseExpandableListAdapter {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_NOTE = 1;

    private Context context;
    private List<PartnerGood> groups;
    private ItemEditListener listener;

    public ComfirmOrderAdapter(Context context, List<PartnerGood> groups, ItemEditListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no shops.
        return groups == null ? 0 : groups.size();
    }

    private int getGoodsCount(int groupPosition) {
        List<PartnerGood.GoodsBean> goods = groups.get(groupPosition).getGoods();
        // A shop with no goods still has one child, its note.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // the goods, then the note
        return getGoodsCount(groupPosition) + 1;
    }

    @Override
    public PartnerGood getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childPosition < getGoodsCount(groupPosition)) {
            return groups.get(groupPosition).getGoods().get(childPosition);
        }
        // For the note position this returns the note String, not a goods bean, so callers check
        // the type before casting.
        return groups.get(groupPosition).getUser_note();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a shop.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // This must match the two values getChildType returns, 0 and 1, so that recycled views are
        // only reused for their own row type.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return childPosition < getGoodsCount(groupPosition) ? TYPE_GOODS : TYPE_NOTE;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comfirm_order_shop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_order_shop_name)).setText(getGroup(groupPosition).getPartner_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (getChildType(groupPosition, childPosition) == TYPE_GOODS) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comfirm_order_goods, parent, false);
            }
            // The type was checked above, so this position is a goods bean. The text below is
            // built by concatenation; for example, price 12.5 and unit kg show "¥12.5/kg".
            PartnerGood.GoodsBean goods = (PartnerGood.GoodsBean) getChild(groupPosition, childPosition);
            GlideUtil.LoadImg(context, (ImageView) convertView.findViewById(R.id.iv_order_goods), goods.getGoods_img());
            ((TextView) convertView.findViewById(R.id.tv_order_goods_name)).setText(goods.getGoods_name());
            ((TextView) convertView.findViewById(R.id.tv_order_goods_spec)).setText("规格:" + goods.getGoods_spec());
            ((TextView) convertView.findViewById(R.id.tv_order_goods_price)).setText("¥" + goods.getPrice() + "/" + goods.getGoods_company());
            ((TextView) convertView.findViewById(R.id.tv_order_goods_num)).setText("x" + goods.getGoods_num());
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comfirm_order_note, parent, false);
        }
        final PartnerGood group = getGroup(groupPosition);
        final EditText etNote = (EditText) convertView.findViewById(R.id.et_order_note);
        // A reused row still carries the watcher of the shop it showed before.
        TextWatcher old = (TextWatcher) etNote.getTag();
        // Removing the old watcher first matters. Otherwise setText below would fire it and write
        // this shop's note into the previous shop's model, and later typing would update both
        // shops.
        if (old != null) {
            etNote.removeTextChangedListener(old);
        }
        // Set before the new watcher is added, so filling the field neither calls the listener nor
        // touches the model.
        etNote.setText(group.getUser_note());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the whole text on each change, so the model always holds the latest note;
                // an emptied field stores an empty string.
                group.setUser_note(s.toString());
                if (listener != null) {
                    // Passes the field itself, so the listener gets the view rather than the shop
                    // it belongs to.
                    listener.onItemEdit(etNote);
                }
            }
        };
        etNote.addTextChangedListener(watcher);
        // The tag is the only record of this watcher, and it is read back at the top of the note
        // branch on the next bind.
        etNote.setTag(watcher);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public interface ItemEditListener {
        void onItemEdit(EditText noteEt);
    }
}
