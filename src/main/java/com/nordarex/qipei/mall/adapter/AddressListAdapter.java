/*
 * Fills a ListView with the settlement addresses held in one SettlementAddressListBean, one row
 * per entry of its address list. The count, the item lookup and the row binding all read that list
 * through getAddress-style null checks, so a null bean or a null list gives an empty list instead
 * of an exception. Each row is built once from item_address and reused through an
 * AddressViewHolder stored in the view's tag. The row shows a contact-and-phone line, a joined
 * address line and a marker that is visible only for the address in use.
 */
package com.nordarex.qipei.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SettlementAddressListBean;

public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private SettlementAddressListBean data;
    
    public AddressListAdapter(Context context, SettlementAddressListBean data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // A null bean or a null address list counts as zero rows, so the ListView never calls
        // getView in those cases.
        return data != null && data.getAddressList() != null ? data.getAddressList().size() : 0;
    }
    
    public SettlementAddressListBean.AddressListBean getAddress(int position){
        // Returns null when the bean or its list is missing. The position itself is not
        // range-checked here; callers pass positions below getCount.
        return data != null && data.getAddressList() != null ? data.getAddressList().get(position) : null;
    }
    
    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = inflater.inflate(R.layout.item_address, parent, false);
            holder.nameMobile = (TextView) convertView.findViewById(R.id.tv_name_mobile);
            holder.addressDetail = (TextView) convertView.findViewById(R.id.tv_address_detail);
            holder.usingTag = (TextView) convertView.findViewById(R.id.tv_using);
            // The holder is stored in the tag so a recycled row can skip the findViewById lookups
            // when it is rebound in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        SettlementAddressListBean.AddressListBean item = getAddress(position);
        if(item != null){
            // Visibility is set in both branches because a recycled row may still show the marker
            // from the address it displayed before.
            if(item.isUsing()){
                holder.usingTag.setVisibility(View.VISIBLE);
            }else{
                holder.usingTag.setVisibility(View.GONE);
            }
            // Empty parts are skipped, and two spaces follow the contact only when a contact
            // exists. For example, contact "X" with phone "555" gives "X  555", and a blank
            // contact gives just "555".
            StringBuilder nameNumBuilder = new StringBuilder();
            if(!TextUtils.isEmpty(item.getContact())){
                nameNumBuilder.append(item.getContact());
                nameNumBuilder.append("  ");
            }
            if(!TextUtils.isEmpty(item.getPhone())){
                nameNumBuilder.append(item.getPhone());
            }
            holder.nameMobile.setText(nameNumBuilder.toString());
            
            // Province, city, country name, street and detail are joined in that order with no
            // separator, and empty parts are dropped. For example, "P", "" and "C" give "PC".
            StringBuilder addressBuilder = new StringBuilder();
            if(!TextUtils.isEmpty(item.getProvinceName()))addressBuilder.append(item.getProvinceName());
            if(!TextUtils.isEmpty(item.getCityName()))addressBuilder.append(item.getCityName());
            if(!TextUtils.isEmpty(item.getCountryName()))addressBuilder.append(item.getCountryName());
            if(!TextUtils.isEmpty(item.getStreetName()))addressBuilder.append(item.getStreetName());
            if(!TextUtils.isEmpty(item.getAddressDetail())) addressBuilder.append(item.getAddressDetail());
            holder.addressDetail.setText(addressBuilder.toString());
        }
        return convertView;
    }
    
    public static class AddressViewHolder {
        TextView nameMobile;
        TextView usingTag;
        TextView addressDetail;
    }
}
