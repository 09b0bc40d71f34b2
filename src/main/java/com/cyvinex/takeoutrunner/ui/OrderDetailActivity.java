/*
 * Shows one order passed in the intent as a serialized OrderBean under the key "OrderBean". The
 * shop name appears in the toolbar and in the body, followed by the order number, the list of
 * goods and the total price. If the extra is missing, every view keeps its layout default and the
 * goods list has no adapter. The goods appear in a NoScrollListView through the inner adapter,
 * which inflates an item_goods row per good and loads its dish image with Glide.
 */
package com.cyvinex.takeoutrunner.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.bean.Good;
import com.cyvinex.takeoutrunner.bean.OrderBean;
import com.cyvinex.takeoutrunner.utis.MyToolBar;
import com.cyvinex.takeoutrunner.widget.NoScrollListView;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        MyToolBar toolBar = findViewById(R.id.toolBar);
        TextView tvNum = findViewById(R.id.tv_num);
        TextView tvShopName = findViewById(R.id.tv_shop_name);
        NoScrollListView goodsListView = findViewById(R.id.goods_listview);
        TextView tvPriceTotal = findViewById(R.id.tv_price_total);
        bindToolBar();
        OrderBean order = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        if (order != null) {
            String shop_name = order.getShop_name();
            toolBar.setTvTitle(shop_name);
            tvShopName.setText(shop_name);
            // The orderNum string resource is a format string, and the order's number fills its
            // placeholder.
            tvNum.setText(getString(R.string.orderNum,order.getNumber()));
            List<Good> goods = order.getGoods();
            // The list is handed over without copying, so the adapter reads the order's own list.
            goodsListView.setAdapter(new OrderConfirmGoodsListAdapter(goods));
            tvPriceTotal.setText(order.getPrice());
        }
    }

    /**
     * A null list counts as zero rows. getItem returns null and getItemId returns 0 for every
     * position, so only getView uses the data.
     */
    public class OrderConfirmGoodsListAdapter extends BaseAdapter {
        private List<Good> datas;

        OrderConfirmGoodsListAdapter(List<Good> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused, and every view in it is overwritten below, so no earlier
            // good's values remain.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods, viewGroup, false);
            }
            ImageView goodsImage = view.findViewById(R.id.goods_image);
            TextView tvGoodName = view.findViewById(R.id.tv_goods_name);
            TextView tvPriceTotal = view.findViewById(R.id.tv_price_total);
            TextView tvGoodCount = view.findViewById(R.id.tv_goods_count);
            Good good = datas.get(i);
            // The placeholder shows while the image loads. Glide is tied to the list's context, so
            // loading follows that screen's lifecycle.
            Glide.with(viewGroup.getContext()).load(good.getDish_img()).placeholder(R.drawable.default_bg).into(goodsImage);
            // The count is shown with an "x" prefix, so a total of 3 displays as "x3".
            tvGoodCount.setText(String.format("x%s", good.getTotal()));
            tvGoodName.setText(good.getDish_name());
            tvPriceTotal.setText(String.valueOf(good.getTotalprice()));
            return view;
        }
    }

}
