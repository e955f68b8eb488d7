/*
 * Binds each shopping-cart entry from the inherited list to a swipeable row showing the fertilizer
 * name, the fertilization round, a computed order amount, an editable quantity and two check
 * boxes: one selects the entry, the other adds the paid service. Each click handler first writes
 * the new check state into the row's bean, then passes the position and views to a callback.
 * CheckInterface, CheckBoxIsServiceInterface and ModifyCountInterface are supplied through
 * setters, while ShoppingListDeleteData comes with the constructor. The three setters must be
 * called before any row can be clicked, because each handler calls its interface without a null
 * check.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.FertilizationParticularsActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingTrolleyAdapter extends MyBaseAdapter<ShoppingTrolleyBean.response> {
    public Context mcontext;
    private static final String TAG = "ShoppingTrolleyAdapter";
    private CheckInterface checkInterface;
    private CheckBoxIsServiceInterface checkBoxIsServiceInterface;
    private ModifyCountInterface modifyCountInterface;
    private Map<Integer, Boolean> map = new HashMap<>();
    private Map<Integer, Boolean> map1 = new HashMap<>();
    /**
     * Position of the row whose quantity field was last touched, or -1 before any touch; when
     * MyGetView rebinds that position it requests focus for its field, so focus follows the item
     * rather than the recycled view.
     */
    private int index = -1;
    private List<Integer> mlist = new ArrayList<>();
    private ShoppingListDeleteData deleteData;
    /**
     * Set owned by the caller; this adapter only removes a row's SwipeListLayout from it when that
     * row is deleted.
     */
    private Set<SwipeListLayout> sets;
    private int flag;

    /**
     * The context is used to inflate rows and is cast to Activity by the detail handler, so it
     * must be an Activity; deleteData is called unconditionally on delete, so it must not be null.
     */
    public ShoppingTrolleyAdapter(Context context, Set<SwipeListLayout> sets, ShoppingListDeleteData deleteData) {
        super(context);
        this.mcontext = context;
        this.sets = sets;
        this.deleteData=deleteData;
    }

    /**
     * A recycled row brings back its holder from the convert view's tag, so every text and check
     * state below is set on both branches to overwrite what the previous entry left behind.
     */
    @Override
    public View MyGetView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final ShoppingTrolleyBean.response lists = list.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_shopping_trolley_item, null);
            holder = new ViewHolder();
            holder.shopping_swip = (SwipeListLayout) convertView.findViewById(R.id.shopping_swip);
            holder.shopping_detail = (RelativeLayout) convertView.findViewById(R.id.rl_plant_listener);
            holder.shopping_tv_delete = (TextView) convertView.findViewById(R.id.shopping_tv_delete);
            holder.tv_shopping_trolley_product_name = (TextView) convertView.findViewById(R.id.tv_shopping_trolley_product_name);
            holder.tv_shopping_trolley_product_bewrite = (TextView) convertView.findViewById(R.id.tv_shopping_trolley_product_bewrite);
            holder.tv_shopping_trolley_product_money = (TextView) convertView.findViewById(R.id.tv_shopping_trolley_product_money);
            holder.ed_shopping_trolley = (EditText) convertView.findViewById(R.id.ed_shopping_trolley);
            holder.ck_shopping_trolley_product_pitch = (CheckBox) convertView.findViewById(R.id.ck_shopping_trolley_product_pitch);
            holder.ck_shopping_trolley_product_service = (CheckBox) convertView.findViewById(R.id.ck_shopping_trolley_product_service);
            holder.iv_shopping_trolley_subtract = (ImageView) convertView.findViewById(R.id.iv_shopping_trolley_subtract);
            holder.iv_shopping_trolley_plus = (ImageView) convertView.findViewById(R.id.iv_shopping_trolley_plus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (!CheckUtil.IsEmpty(lists.getDescribe())) {
            holder.tv_shopping_trolley_product_name.setText("肥料名称:  " + lists.getDescribe());
        } else {
            holder.tv_shopping_trolley_product_name.setText("");
        }
        if (!CheckUtil.IsEmpty(lists.getFer_round())) {
            holder.tv_shopping_trolley_product_bewrite.setText("施肥轮次: " + "第  " + lists.getFer_round() + "  轮");
        } else {
            holder.tv_shopping_trolley_product_bewrite.setText("施肥轮次: ");
        }
        if (!CheckUtil.IsEmpty(lists.getPrice())) {
            // The amount is area × price × number, with each double first turned into its decimal
            // string so the BigDecimal holds 0.1 rather than the binary expansion of 0.1. Dividing
            // by one at scale 2 with ROUND_HALF_UP only rounds: area 1.5, price 3.33 and number 1
            // give 4.995, which becomes 5.00 and is shown as 5.0 after doubleValue.
            BigDecimal bgArea = new BigDecimal(Double.toString(list.get(position).getArea()));
            BigDecimal bgPrice = new BigDecimal(Double.toString(list.get(position).getPrice()));
            BigDecimal bgTotalPrice = bgArea.multiply(bgPrice);
            BigDecimal bgMujun =new BigDecimal(Double.toString(list.get(position).getNumber()));;
            BigDecimal bgTotalPrice2 = bgMujun.multiply(bgTotalPrice);
            BigDecimal one = new BigDecimal(1);
            double db = bgTotalPrice2.divide(one,2,BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.tv_shopping_trolley_product_money.setText("订单金额:  " + db);
        } else {
            holder.tv_shopping_trolley_product_money.setText("订单金额:  ");
        }
        // Without a number the field shows "0.00" instead of keeping the recycled row's value.
        if (!CheckUtil.IsEmpty(lists.getNumber())) {
            holder.ed_shopping_trolley.setText(list.get(position).getNumber() + "");
        } else {
            holder.ed_shopping_trolley.setText("0.00");
        }

        // Both boxes are restored from the bean on every bind because their click handlers store
        // the state there, not in the reused view.
        holder.ck_shopping_trolley_product_pitch.setChecked(list.get(position).isChoosed());
        holder.ck_shopping_trolley_product_service.setChecked(lists.isChoosed2());
        // The price appears in the label only while the service is chosen, the same text the click
        // handler writes.
        holder.ck_shopping_trolley_product_service.setText(lists.isChoosed2() ? "购买服务" + lists.getService_price() + "元" : "购买服务");


        final ViewHolder finalHolder1 = holder;
        holder.ck_shopping_trolley_product_pitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android has already toggled the CheckBox when onClick runs, so isChecked() is
                // the new state; it is saved to the bean before the callback so the callback sees
                // the updated entry.
                lists.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(position,finalHolder1.ck_shopping_trolley_product_pitch,finalHolder1.ck_shopping_trolley_product_service, ((CheckBox) v).isChecked());
            }
        });
        final ViewHolder finalHolder = holder;
        holder.ck_shopping_trolley_product_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast and label follow the new state; then the bean's second flag is updated
                // and the callback receives both boxes of this row.
                if (finalHolder.ck_shopping_trolley_product_service.isChecked()) {
                    MToastUtils.showToast(mcontext, "您已经确认了购买专家服务");
                    finalHolder.ck_shopping_trolley_product_service.setText("购买服务" + lists.getService_price() + "元");
                } else {
                    MToastUtils.showToast(mcontext, "您已经取消了购买专家服务");
                    finalHolder.ck_shopping_trolley_product_service.setText("购买服务");
                }
                lists.setChoosed2(((CheckBox) v).isChecked());
                boolean b2 = ((CheckBox) v).isChecked();
                checkBoxIsServiceInterface.setIsNeedService(position,finalHolder1.ck_shopping_trolley_product_pitch,finalHolder1.ck_shopping_trolley_product_service,b2);
            }
        });
        holder.shopping_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mcontext to be an Activity; the detail screen is started with
                // no extras, so this Intent does not say which entry was tapped.
                Activity activity = (Activity) mcontext;
                Intent intent = new Intent(activity, FertilizationParticularsActivity.class);
                mcontext.startActivity(intent);
            }
        });
        final ViewHolder finalHolder2 = holder;
        holder.shopping_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The swipe is closed with animation and its layout dropped from the shared set
                // before the row goes away. The callback gets the entry's shopping number, not its
                // position. This handler does not change list itself, so notifyDataSetChanged
                // redraws whatever list holds after the callback returns.
                finalHolder2.shopping_swip.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(finalHolder2.shopping_swip);
                deleteData.shoppingDelete(lists.getShopping_bh());
                notifyDataSetChanged();
            }
        });

        final ViewHolder finalHolder3 = holder;
        holder.iv_shopping_trolley_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback does the counting; it gets the quantity EditText to update and
                // whether this entry is currently selected.
                modifyCountInterface.doIncrease(position, finalHolder3.ed_shopping_trolley, finalHolder3.ck_shopping_trolley_product_pitch.isChecked());

            }
        });
        final ViewHolder finalHolder4 = holder;
        holder.iv_shopping_trolley_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, finalHolder4.ed_shopping_trolley, finalHolder4.ck_shopping_trolley_product_pitch.isChecked());
            }
        });


        // Copied into a final local so the touch listener can record which row was touched.
        final int listTag = position;
        holder.ed_shopping_trolley.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the finger-up event records the row, and returning false lets the EditText
                // still handle the touch, so the cursor and keyboard behave as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = listTag;
                }
                return false;
            }
        });
        holder.ed_shopping_trolley.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Because index starts at -1, no row takes focus until some quantity field has been
        // touched.
        if (index != -1 && index == position)//如果当前的index和position相同则获得焦点
        {
            holder.ed_shopping_trolley.requestFocus();
        }
        return convertView;
    }

    public void setCheckBoxIsServiceInterface(CheckBoxIsServiceInterface checkBoxIsServiceInterface){
        this.checkBoxIsServiceInterface=checkBoxIsServiceInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * Holds the row's child views in the convert view's tag so findViewById runs only when a row
     * is first inflated.
     */
    class ViewHolder {
        public TextView shopping_tv_delete;

        public SwipeListLayout shopping_swip;
        public RelativeLayout shopping_detail;
        public TextView tv_shopping_trolley_product_name;
        public TextView tv_shopping_trolley_product_bewrite;
        public TextView tv_shopping_trolley_product_money;
        public EditText ed_shopping_trolley;
        public CheckBox ck_shopping_trolley_product_pitch;
        public CheckBox ck_shopping_trolley_product_service;
        public ImageView iv_shopping_trolley_subtract, iv_shopping_trolley_plus;
    }

    public interface CheckInterface {
        /**
         * 判断当前的列表是否加入
         * @param position 元素位置
         * @param  checkBox1  申请计划
         * @param  checkBox2  购买服务
         * @param isChecked 元素选中与否
         */
        void checkGroup(int position,CheckBox checkBox1,CheckBox checkBox2, boolean isChecked);

    }

    public interface CheckBoxIsServiceInterface{
        /**
         * 判断商品是否需要服务
         * @param position
         * @param checkBox1
         * @param checkBox2
         * @param isNeedService
         */
        void setIsNeedService(int position,CheckBox checkBox1,CheckBox checkBox2, boolean isNeedService);
    }
    /**
     * The plus and minus buttons call doIncrease and doDecrease, passing the row's quantity
     * EditText as showCountView.
     */
    public interface ModifyCountInterface {
        /**
         * 改变施肥亩数
         * @param position    元素位置
         * @param showCountView 显示value
         * @param isChecked   原先是否被选中
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        /**
         * 删除商品的接口
         * @param position
         */
        void childDelete(int position);

        /**
         * 改变施肥亩数
         * @param position    元素位置
         * @param showCountView 显示value
         * @param isChecked   原先是否被选中
         */
        void doDecrease(int position, View showCountView, boolean isChecked);
    }

    /**
     * Receives the entry's shopping number; this adapter does not remove the entry from its own
     * list.
     */
    public interface ShoppingListDeleteData {
        /*删除购物车条目*/
        void shoppingDelete(int product_shopping_bh);

    }
}
