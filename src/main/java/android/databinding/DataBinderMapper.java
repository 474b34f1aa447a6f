/*
 * Maps this app's data-bound layouts to their generated binding classes, and binding-variable ids
 * to their names. getLayoutId turns a view tag such as "layout/item_find_car_0" into a layout
 * resource id, and getDataBinder turns a layout id and an inflated root view into the matching
 * binding object. convertBrIdToString turns a variable id back into its name through a fixed
 * table. Nothing is shared between calls except the static name table, so the methods can be
 * called in any order.
 */
package android.databinding;

import android.view.View;

import com.altetia.logisticsShipper.databinding.ContactAddressListItemBinding;
import com.altetia.logisticsShipper.databinding.DigitalReceiptListItemBinding;
import com.altetia.logisticsShipper.databinding.FindcarNowItemBinding;
import com.altetia.logisticsShipper.databinding.FindlineNowItemBinding;
import com.altetia.logisticsShipper.databinding.FirstpageIconItemBinding;
import com.altetia.logisticsShipper.databinding.ItemDetailRouteBinding;
import com.altetia.logisticsShipper.databinding.ItemFindCarBinding;
import com.altetia.logisticsShipper.databinding.ItemFindLineBinding;
import com.altetia.logisticsShipper.databinding.ItemGoodsDetailImgBinding;
import com.altetia.logisticsShipper.databinding.ItemGoodsProvideBinding;
import com.altetia.logisticsShipper.databinding.ItemHistoryPositionBinding;
import com.altetia.logisticsShipper.databinding.ItemLeftIndustryBinding;
import com.altetia.logisticsShipper.databinding.ItemMessageListBinding;
import com.altetia.logisticsShipper.databinding.ItemMyProcurementBinding;
import com.altetia.logisticsShipper.databinding.ItemProcurementDemandBinding;
import com.altetia.logisticsShipper.databinding.ItemRightIndustryBinding;
import com.altetia.logisticsShipper.databinding.ItemSpecialLineBinding;
import com.altetia.logisticsShipper.databinding.ShiperLocalGoodItemBinding;
import com.altetia.logisticsShipper.databinding.StbAllOrdersItemListBinding;
import com.altetia.logisticsShipper.databinding.StbFirstpagePreferenceGoodsItemBinding;
import com.altetia.logisticsShipper.databinding.StbItemCollectionBinding;
import com.altetia.logisticsShipper.databinding.StbOrdersDetailsItemListBinding;
import com.altetia.logisticsShipper.databinding.StbOrdersItemListBinding;
import com.altetia.logisticsShipper.databinding.StbSearchGoodItemBinding;

/**
 * Holds no instance state; each method works only from its arguments and the static name table
 * below, so one instance can serve any number of callers.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Picks the generated binding class for layoutId and has it bind to the already inflated view,
   * passing bindingComponent through unchanged. For example, R.layout.item_find_car reaches
   * ItemFindCarBinding.bind(view, bindingComponent). A layout id not listed here falls out of the
   * switch and returns null. Callers therefore must check for null before using the result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java allows a switch on these layout ids only because each R.layout field is a compile-time
    // constant. If they were not constants, this switch would not compile and would have to become
    // an if/else chain.
    switch(layoutId) {
      case  com.altetia.logisticsShipper.R.layout.contact_address_list_item:
        return ContactAddressListItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.digital_receipt_list_item:
        return DigitalReceiptListItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.findcar_now_item:
        return FindcarNowItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.findline_now_item:
        return FindlineNowItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.firstpage_icon_item:
        return FirstpageIconItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_detail_route:
        return ItemDetailRouteBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_find_car:
        return ItemFindCarBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_find_line:
        return ItemFindLineBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_goods_detail_img:
        return ItemGoodsDetailImgBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_goods_provide:
        return ItemGoodsProvideBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_history_position:
        return ItemHistoryPositionBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_left_industry:
        return ItemLeftIndustryBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_message_list:
        return ItemMessageListBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_my_procurement:
        return ItemMyProcurementBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_procurement_demand:
        return ItemProcurementDemandBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_right_industry:
        return ItemRightIndustryBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.item_special_line:
        return ItemSpecialLineBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.shiper_local_good_item:
        return ShiperLocalGoodItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.stb_all_orders_item_list:
        return StbAllOrdersItemListBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.stb_firstpage_preference_goods_item:
        return StbFirstpagePreferenceGoodsItemBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.stb_item_collection:
        return StbItemCollectionBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.stb_orders_details_item_list:
        return StbOrdersDetailsItemListBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.stb_orders_item_list:
        return StbOrdersItemListBinding.bind(view, bindingComponent);
      case  com.altetia.logisticsShipper.R.layout.stb_search_good_item:
        return StbSearchGoodItemBinding.bind(view, bindingComponent);
    }
    // Returns null for any layout without a binding class in this table, including 0, which is
    // what getLayoutId returns for an unknown tag.
    return null;
  }
  /**
   * Takes several root views instead of one, but returns null for every layoutId, so no layout in
   * this table is bound from multiple roots.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Returns the layout resource id named by a root view's binding tag, or 0 when the tag is null
   * or not known. Each tag has the form "layout/<layout name>_0". For example,
   * "layout/stb_item_collection_0" yields R.layout.stb_item_collection. A tag for an unlisted
   * layout, or one with any other suffix, yields 0.
   */
  int getLayoutId(String tag) {
    // Checks for null first because the hashCode call below would throw on a null tag; a null tag
    // is treated like an unknown one.
    if (tag == null) {
      return 0;
    }
    // Switches on the tag's hash so that one int comparison narrows the match to a single
    // candidate before any string comparison is done.
    final int code = tag.hashCode();
    switch(code) {
      // Each case compares the full string with equals. A different tag whose hash happens to
      // equal this label fails that test, reaches break, and ends with 0 instead of a wrong
      // layout.
      case -2128223950: {
        if (tag.equals("layout/item_special_line_0")) {
          return com.altetia.logisticsShipper.R.layout.item_special_line;
        }
        // Breaking here, instead of returning, sends every mismatch to the single return 0 at the
        // end of the method.
        break;
      }
      case -2018480906: {
        if (tag.equals("layout/contact_address_list_item_0")) {
          return com.altetia.logisticsShipper.R.layout.contact_address_list_item;
        }
        break;
      }
      case -2013367038: {
        if (tag.equals("layout/item_goods_provide_0")) {
          return com.altetia.logisticsShipper.R.layout.item_goods_provide;
        }
        break;
      }
      case -1674555806: {
        if (tag.equals("layout/stb_all_orders_item_list_0")) {
          return com.altetia.logisticsShipper.R.layout.stb_all_orders_item_list;
        }
        break;
      }
      case -1513263314: {
        if (tag.equals("layout/stb_firstpage_preference_goods_item_0")) {
          return com.altetia.logisticsShipper.R.layout.stb_firstpage_preference_goods_item;
        }
        break;
      }
      case -1469454606: {
        if (tag.equals("layout/item_procurement_demand_0")) {
          return com.altetia.logisticsShipper.R.layout.item_procurement_demand;
        }
        break;
      }
      case -1426011243: {
        if (tag.equals("layout/item_my_procurement_0")) {
          return com.altetia.logisticsShipper.R.layout.item_my_procurement;
        }
        break;
      }
      case -1400300750: {
        if (tag.equals("layout/digital_receipt_list_item_0")) {
          return com.altetia.logisticsShipper.R.layout.digital_receipt_list_item;
        }
        break;
      }
      case -1358440686: {
        if (tag.equals("layout/stb_search_good_item_0")) {
          return com.altetia.logisticsShipper.R.layout.stb_search_good_item;
        }
        break;
      }
      case -1333957554: {
        if (tag.equals("layout/item_message_list_0")) {
          return com.altetia.logisticsShipper.R.layout.item_message_list;
        }
        break;
      }
      case -811098873: {
        if (tag.equals("layout/stb_orders_details_item_list_0")) {
          return com.altetia.logisticsShipper.R.layout.stb_orders_details_item_list;
        }
        break;
      }
      case -677413787: {
        if (tag.equals("layout/firstpage_icon_item_0")) {
          return com.altetia.logisticsShipper.R.layout.firstpage_icon_item;
        }
        break;
      }
      case -634623520: {
        if (tag.equals("layout/item_left_industry_0")) {
          return com.altetia.logisticsShipper.R.layout.item_left_industry;
        }
        break;
      }
      case -627880490: {
        if (tag.equals("layout/findcar_now_item_0")) {
          return com.altetia.logisticsShipper.R.layout.findcar_now_item;
        }
        break;
      }
      case -358697914: {
        if (tag.equals("layout/item_find_car_0")) {
          return com.altetia.logisticsShipper.R.layout.item_find_car;
        }
        break;
      }
      case -141445791: {
        if (tag.equals("layout/shiper_local_good_item_0")) {
          return com.altetia.logisticsShipper.R.layout.shiper_local_good_item;
        }
        break;
      }
      case 301110358: {
        if (tag.equals("layout/item_goods_detail_img_0")) {
          return com.altetia.logisticsShipper.R.layout.item_goods_detail_img;
        }
        break;
      }
      case 361937028: {
        if (tag.equals("layout/stb_orders_item_list_0")) {
          return com.altetia.logisticsShipper.R.layout.stb_orders_item_list;
        }
        break;
      }
      case 412955832: {
        if (tag.equals("layout/stb_item_collection_0")) {
          return com.altetia.logisticsShipper.R.layout.stb_item_collection;
        }
        break;
      }
      case 672197273: {
        if (tag.equals("layout/item_right_industry_0")) {
          return com.altetia.logisticsShipper.R.layout.item_right_industry;
        }
        break;
      }
      case 1166555116: {
        if (tag.equals("layout/item_history_position_0")) {
          return com.altetia.logisticsShipper.R.layout.item_history_position;
        }
        break;
      }
      case 1518818835: {
        if (tag.equals("layout/item_detail_route_0")) {
          return com.altetia.logisticsShipper.R.layout.item_detail_route;
        }
        break;
      }
      case 1844340602: {
        if (tag.equals("layout/findline_now_item_0")) {
          return com.altetia.logisticsShipper.R.layout.findline_now_item;
        }
        break;
      }
      case 2030205188: {
        if (tag.equals("layout/item_find_line_0")) {
          return com.altetia.logisticsShipper.R.layout.item_find_line;
        }
        break;
      }
    }
    // Reached for any tag whose hash has no case or whose text did not match, so 0 means "no
    // data-bound layout" to callers.
    return 0;
  }
  /**
   * Returns the name of the binding variable whose id is the index into InnerBrLookup.sKeys. With
   * the 24 names listed, id 0 gives "_all", id 9 gives "good", id 23 gives "stbSearchGood", and id
   * 24 gives null.
   */
  String convertBrIdToString(int id) {
    // Returns null instead of throwing for a negative id or one past the end, so callers get one
    // signal for any unknown id.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holds the table in a nested class, so the array is created only when convertBrIdToString first
   * reads it, not when DataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Each name's position is its id, so the order must not change. Inserting a name shifts every
     * later id, and convertBrIdToString would then return the wrong name for them. The list runs
     * in alphabetical order after "_all".
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"address"
      ,"allOrderModel"
      ,"carModel"
      ,"cateGoodsModel"
      ,"collectionModel"
      ,"detailImageModel"
      ,"findCarModel"
      ,"findLineModel"
      ,"good"
      ,"goodsBean"
      ,"goodsModel"
      ,"historyLocationModel"
      ,"iconModel"
      ,"leftBean"
      ,"line"
      ,"lineData"
      ,"lineModel"
      ,"messageBaseModel"
      ,"orderModel"
      ,"orders"
      ,"pruchaseModel"
      ,"rightBean"
      ,"stbSearchGood"};
  }
}
