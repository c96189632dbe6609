/*
 * Drives the right-hand RecyclerView of a category screen in two modes, chosen by setData or
 * setMoreClassifies. In mode 1 each row is one group list from classifyGroups, and the class of
 * the group's first element picks the row: banner, classify grid or hot-goods list. Any other mode
 * reads rows from moreClassifies, where each row is a titled classify grid. Nested adapters are
 * built on every bind, and their clicks go to one RightItemClickListener together with the outer
 * row position. Banner taps open either a web page or the goods list, filtered by up to three
 * category ids parsed from the link.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.bean.NewClassMoreClassifyDataBean;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class NewClassFragmentRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // 每组数据的条目样式由组内首个元素的类型决定
    private ArrayList<ArrayList> classifyGroups = new ArrayList<>();
    private Context context;
    private RightItemClickListener listener;

    /*
        mode 模式，标志着目前 加载的模式
        1.两种模式
        2.0 【加载】更多的数据
        3.1【加载】广告和热门数据
     */
    private int mode = 0;

    public NewClassFragmentRightAdapter(Context context) {
        this.context = context;
    }


    /**
     * Groups are only counted when mode is 1, since getItemCount reads classifyGroups only in that
     * mode. The list is kept by reference.
     */
    public void setData(ArrayList<ArrayList> data, int mode) {
        this.classifyGroups = data;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view types match getItemViewType: 1 banner, 2 classify grid, 3 hot goods, 4
        // more-classify grid. Types 2 and 4 share one layout but use different holders.
        if (viewType == 1) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.new_class_fragment_right_one_layout, parent, false);
            holder = new BannerHolder(rootView);
        } else if (viewType == 2) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.new_class_fragment_right_two_layout, parent, false);
            holder = new ClassifyHolder(rootView);
        } else if (viewType == 3) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.new_class_fragment_right_three_layout, parent, false);
            holder = new RightRecyclerHolder(rootView);
        }else if(viewType == 4){
            View rootView = LayoutInflater.from(context).inflate(R.layout.new_class_fragment_right_two_layout, parent, false);
            holder = new MoreClassifyHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh layout manager and adapter are set on each bind, so a recycled holder shows only
        // the newly bound group.
        if (holder instanceof ClassifyHolder) {
            ((ClassifyHolder) holder).contentRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            NewClassifyAdapter classifyAdapter = new NewClassifyAdapter(context, this.classifyGroups.get(position));
            ((ClassifyHolder) holder).contentRecyclerView.setAdapter(classifyAdapter);
            classifyAdapter.setOnItemClickListener(new NewClassifyAdapter.ClassifyItemClickListener() {
                @Override
                public void onItemClick(Object datas, int subPosition) {
                    if (listener != null) {
                        // subPosition comes from the inner grid, and position is this adapter's
                        // row.
                        listener.onClassifyClick(datas, subPosition, position);
                    }
                }
            });
        } else if (holder instanceof BannerHolder) {
            // The banner is configured only when the group's first element is a banner bean. The
            // whole group list is then passed to the banner.
            if (classifyGroups.get(position).get(0) instanceof NewClassHotListDataBean.DataBean.ClassifyHannerBean) {
                ((BannerHolder) holder).banner.a(6);
                ((BannerHolder) holder).banner.a(new BannerImageLoader()).a();
                ArrayList<Object> datas = classifyGroups.get(position);
                ((BannerHolder) holder).banner.a(datas);
                ((BannerHolder) holder).banner.a(new com.youth.banner.a.b() {
                    @Override
                    public void a(Object data, int pos) {
                        if (data != null) {
                            NewClassHotListDataBean.DataBean.ClassifyHannerBean bannerBean = null;
                            if (data instanceof NewClassHotListDataBean.DataBean.ClassifyHannerBean) {
                                bannerBean = (NewClassHotListDataBean.DataBean.ClassifyHannerBean) data;
                            }
                            if (!TextUtils.isEmpty(bannerBean.getLinkUrl())) {
                                // The type string is parsed as an int. 1 opens the link as a web
                                // page with share shown, the tongtianta flag set and the toolbar
                                // kept. 2 opens the goods list. Any other value does nothing.
                                switch (Integer.parseInt(bannerBean.getType())) {
                                    case 1://跳转H5业务
                                        openWebPage(bannerBean.getLinkUrl(), true, true, false);
                                        break;
                                    case 2://跳转到商品列表页
                                        if (!TextUtils.isEmpty(bannerBean.getLinkUrl())) {
                                            // For example, the link "12|34,56" becomes "12,34,56"
                                            // and splits into ["12","34","56"], which become the
                                            // first, second and third category ids. Parts beyond
                                            // three are ignored, and a shorter link leaves the
                                            // later ids unset.
                                            String ids = bannerBean.getLinkUrl().replace("|", ",");
                                            String category[] = ids.split(",");
                                            GoodsFilterBean bean = new GoodsFilterBean();
                                            for (int i = 0; i < category.length; i++) {
                                                if (i == 0) {
                                                    bean.setFirstCategoryId(category[0]);
                                                }
                                                if (i == 1) {
                                                    bean.setSecondCategoryId(category[1]);
                                                }
                                                if (i == 2) {
                                                    bean.setThirdCategoryId(category[2]);
                                                }
                                            }
                                            bean.setHide(false);
                                            // The context given to the constructor has to be an
                                            // Activity for this cast.
                                            GoodsListActivity.launch((Activity) context, bean);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        } else if (holder instanceof RightRecyclerHolder) {
            ((RightRecyclerHolder) holder).rightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            NewClassHotGoodsAdapter goodsAdapter = new NewClassHotGoodsAdapter(context, this.classifyGroups.get(position));
            ((RightRecyclerHolder) holder).rightRecyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new NewClassHotGoodsAdapter.GoodsClickListener() {
                @Override
                public void onGoodsClick(int subPosition, Object goods) {
                    if (listener != null) {
                        // The argument order differs from the classify callback: outer position
                        // first, then the goods bean, then the inner position.
                        listener.onHotGoodsClick(position, goods, subPosition);
                    }
                }
            });
        }else if(holder instanceof MoreClassifyHolder){
            // In the non-1 mode the row data comes from moreClassifies at the same index, and the
            // bean's name becomes the title.
            NewClassMoreClassifyDataBean.DataBean dataBean = moreClassifies.get(position);
            ((MoreClassifyHolder)holder).contentRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
            NewClassifyAdapter classifyAdapter = new NewClassifyAdapter(context,dataBean.getClassifies());
            ((MoreClassifyHolder)holder).contentRecyclerView.setAdapter(classifyAdapter);
            ((MoreClassifyHolder)holder).titleView.setText(dataBean.getName());
            classifyAdapter.setOnItemClickListener(new NewClassifyAdapter.ClassifyItemClickListener() {
                @Override
                public void onItemClick(Object datas, int subPosition) {
                    if (listener != null) {
                        listener.onClassifyClick(datas, subPosition, position);
                    }
                }
            });
        }
    }

    /**
     * This list starts null, and getItemCount counts a null list as zero rows.
     */
    private ArrayList<NewClassMoreClassifyDataBean.DataBean>  moreClassifies;

    /**
     * These rows show only when mode is not 1, since both getItemCount and getItemViewType branch
     * on mode.
     */
    public void setMoreClassifies(ArrayList<NewClassMoreClassifyDataBean.DataBean> dataBeans,int mode){
        this.moreClassifies = dataBeans;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0 ;
        // For example, mode 0 with 5 groups and a null moreClassifies gives 0 rows, because
        // classifyGroups is not read outside mode 1.
        if(mode==1){
            if (this.classifyGroups != null) {
                count = this.classifyGroups.size();
            }
        }else{
            if(this.moreClassifies!=null){
                count = this.moreClassifies.size();
            }
        }
        return count ;
    }

    @Override
    public int getItemViewType(int position) {
        if(mode==1){
            // An empty group, or one whose first element is none of the three bean types, gets -1.
            if (this.classifyGroups.get(position).size() != 0) {
                if (this.classifyGroups.get(position).get(0) instanceof NewClassHotListDataBean.DataBean.ClassifyHannerBean) {//广告数据
                    return 1;
                } else if (this.classifyGroups.get(position).get(0) instanceof NewClassHotListDataBean.DataBean.HotClassifyBean) {//分类列表数据  -- 复合控件
                    return 2;
                } else if (this.classifyGroups.get(position).get(0) instanceof NewClassHotListDataBean.DataBean.HotGoodsBean) {//热门商品数据
                    return 3;
                }
            }
        }else{
            // The list is typed as DataBean, so this check passes for every non-null element and
            // fails only for null.
            if(this.moreClassifies.get(position) instanceof NewClassMoreClassifyDataBean.DataBean){
                return 4;
            }
        }
       return -1;
    }


    class BannerHolder extends RecyclerView.ViewHolder {

        private Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.class_ad_banner);
        }
    }

    /**
     * Used as the banner's image loader. Each item that is a banner bean with a non-empty image
     * URL is loaded through ImageLoader2.loadRoundedUrl, with the placeholder drawable for both
     * placeholder arguments.
     */
    class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object data, View imageView) {
            loadBannerImage(context, data, (ImageView) imageView);
        }


        public void loadBannerImage(Context context, Object data, ImageView imageView) {
            if (data != null) {
                NewClassHotListDataBean.DataBean.ClassifyHannerBean bannerBean = null;
                if (data instanceof NewClassHotListDataBean.DataBean.ClassifyHannerBean) {
                    bannerBean = (NewClassHotListDataBean.DataBean.ClassifyHannerBean) data;
                }
                if (!TextUtils.isEmpty(bannerBean.getImageUrl())) {
                    ImageLoader2.loadRoundedUrl(context, bannerBean.getImageUrl(), imageView, R.drawable.placeholderid, R.drawable.placeholderid, 5);
                }
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Delegates unchanged, so the banner keeps the library's default image view.
            return super.createImageView(context);
        }
    }

    class ClassifyHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView imageView;
        private RecyclerView contentRecyclerView;

        public ClassifyHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.image_view);
            contentRecyclerView = itemView.findViewById(R.id.content_recycler_view);
        }
    }


    class RightRecyclerHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {


        private RecyclerView rightRecyclerView;

        public RightRecyclerHolder(View itemView) {
            super(itemView);
            rightRecyclerView = itemView.findViewById(R.id.right_view);
        }

        @Override
        public void onClick(View view) {

        }
    }

    class MoreClassifyHolder extends RecyclerView.ViewHolder{


        private TextView titleView;
        private ImageView imageView;
        private RecyclerView contentRecyclerView;

        public MoreClassifyHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.image_view);
            // Hidden here because more-classify rows show only the title and the grid.
            imageView.setVisibility(View.GONE);
            contentRecyclerView = itemView.findViewById(R.id.content_recycler_view);

        }
    }

    public void setOnItemClickListener(RightItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the outer adapter position, but in different argument places.
     */
    public interface RightItemClickListener {
        void onClassifyClick(Object datas, int subPosition, int adapterPosition);

        void onHotGoodsClick(int adapterPosition, Object goods, int subPosition);
    }
    /**
     * Share visibility starts from isShowShare but is overridden by a marker that directly follows
     * "?" in the URL. For example, a URL containing "?sharetype=jdsxnoshare" hides share even when
     * isShowShare is true. With CLEAR_TOP and SINGLE_TOP, an existing WebViewActivity in the task
     * is brought forward and the activities above it are cleared.
     */
    private void openWebPage(String url,boolean isShowShare, boolean isTongTianTa,boolean isHiddenToolsBar) {
        AppToH5Bean mBeanBleTransToH5 = new AppToH5Bean();
        mBeanBleTransToH5.setUrl(url);
        mBeanBleTransToH5.setRefresh(false);
        mBeanBleTransToH5.setShowShareBtn(isShowShare);
        mBeanBleTransToH5.setTongTianTa(isTongTianTa);

        if (url.contains("?sharetype=jdsxnoshare")) {
            mBeanBleTransToH5.setShowShareBtn(false); //不显示分享
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            mBeanBleTransToH5.setShowShareBtn(true); //显示分享
        }
        WebViewActivity.startHiddenBars((Activity) context, mBeanBleTransToH5, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP ,isHiddenToolsBar);
    }
}
