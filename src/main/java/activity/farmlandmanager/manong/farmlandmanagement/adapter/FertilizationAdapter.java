/*
 * Renders fertilization rows showing a drip number, N, P and K percentages, amount per mu and
 * total proportion. It extends MyBaseAdapter and supplies only MyGetView, which reads each row
 * from the list field it inherits. Values are concatenated into fixed labels exactly as the
 * getters return them.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FertilizationAdapter extends MyBaseAdapter<FertilizationBean>{
    /**
     * Kept for inflating row layouts.
     */
    private Context context;

    public FertilizationAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated view and stored in its tag, so recycled views
        // reuse their lookups.
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.layout_soil_fertilization_item,null);
            viewHolder=new ViewHolder();
            viewHolder.dripNo=(TextView)convertView.findViewById(R.id.tv_fertilization_item_drip_no);
            viewHolder.N=(TextView)convertView.findViewById(R.id.tv_fertilization_item_n);
            viewHolder.P=(TextView)convertView.findViewById(R.id.tv_fertilization_item_p);
            viewHolder.K=(TextView)convertView.findViewById(R.id.tv_fertilization_item_k);
            viewHolder.feramountmu =(TextView)convertView.findViewById(R.id.tv_fertilization_item_fer_amount_mu);
            viewHolder.totalpro =(TextView)convertView.findViewById(R.id.tv_fertilization_item_fer_total_pro);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        FertilizationBean fertilizationBean = list.get(position);
        // An empty drip number shows "0"; otherwise the "" prefix turns the value into text, so 3
        // shows as "3".
        if (CheckUtil.IsEmpty(fertilizationBean.getDrip_no())) {
            viewHolder.dripNo.setText("0");
        }else {
            viewHolder.dripNo.setText(""+fertilizationBean.getDrip_no());
        }
        // Each nutrient is shown as a percentage, for example an N of 15 becomes "氮:15%".
        viewHolder.N.setText("氮:"+fertilizationBean.getN()+"%");
        viewHolder.P.setText("磷:"+fertilizationBean.getP()+"%");
        viewHolder.K.setText("钾:"+fertilizationBean.getK()+"%");
        // The amount is shown per mu, for example 20 becomes "施肥量:20/亩".
        viewHolder.feramountmu.setText("施肥量:"+fertilizationBean.getFer_amount_mu()+"/亩");
        viewHolder.totalpro.setText("总占比:"+fertilizationBean.getTotal_pro()+"%");

        return convertView;
    }

    class ViewHolder{
        public TextView dripNo;
        public TextView N;
        public TextView P;
        public TextView K;
        public TextView feramountmu;
        public TextView totalpro;
    }
}
