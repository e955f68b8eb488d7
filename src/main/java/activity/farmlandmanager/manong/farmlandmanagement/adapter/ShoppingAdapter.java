/*
 * Binds shopping-cart rows to a ListView, one row per bean in the list handed to the constructor.
 * Each row shows recipe, fertilizer, round, land name, a computed price and a quantity, plus a
 * selection checkbox and an expert-service checkbox. Clicks on these controls, on the plus/minus
 * icons and on the delete button are forwarded to callback interfaces. Before firing a callback,
 * the adapter writes any checkbox state back into the bean. The host must pass an Activity as the
 * context and install the callbacks through the setters before rows can be clicked, since the
 * listeners call them without null checks.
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
import android.widget.BaseAdapter;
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

/**
 * 購物車的選擇，多選
 */
public class ShoppingAdapter extends BaseAdapter {

    private static final String TAG = "ShoppingTrolleyAdapter";
    public Context mcontext;
    private Set<SwipeListLayout> sets;
    private ShoppingListDeleteData deleteData;
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private Map<Integer, Boolean> map1 = new HashMap<Integer, Boolean>();
    private List<ShoppingTrolleyBean.response> mList;
    private Context context;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Position of the row whose quantity box last received a touch release; -1 until any box is
     * touched.
     */
    private int index = -1;
    private List<Integer> mlist = new ArrayList<>();
    private CheckBoxIsServiceInterface checkBoxIsServiceInterface;
    private ShoppingTrolleyBean.response lists;


    /**
     * The list reference is stored as given, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public ShoppingAdapter(Context mcontext, Set<SwipeListLayout> sets, ShoppingListDeleteData deleteData, List<ShoppingTrolleyBean.response> mList) {
        this.mcontext = mcontext;
        this.sets = sets;
        this.deleteData = deleteData;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The row count follows mList directly; an empty list yields no rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it changes when rows shift after a deletion.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A final copy of position for the touch listener to capture.
        final int listTag = position;
        // Inflates and looks up child views only when no recycled row is offered, then caches the
        // holder in the view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_shopping_trolley_item, null);
            holder = new ViewHolder();

            //獲取每個條目的控件
            holder.shopping_swip = convertView.findViewById(R.id.shopping_swip);
            holder.shopping_shifei_name = convertView.findViewById(R.id.shopping_shifei_name);
            holder.shopping_detail = convertView.findViewById(R.id.rl_plant_listener);
            holder.shopping_tv_delete = convertView.findViewById(R.id.shopping_tv_delete);
            holder.tv_shopping_trolley_product_name = convertView.findViewById(R.id.tv_shopping_trolley_product_name);
            holder.tv_shopping_trolley_product_bewrite = convertView.findViewById(R.id.tv_shopping_trolley_product_bewrite);
            holder.tv_shopping_trolley_product_money = convertView.findViewById(R.id.tv_shopping_trolley_product_money);
            holder.ed_shopping_trolley = convertView.findViewById(R.id.ed_shopping_trolley);
            holder.ck_shopping_trolley_product_pitch = convertView.findViewById(R.id.ck_shopping_trolley_product_pitch);
            holder.ck_shopping_trolley_product_service = convertView.findViewById(R.id.ck_shopping_trolley_product_service);
            holder.iv_shopping_trolley_subtract = convertView.findViewById(R.id.iv_shopping_trolley_subtract);
            holder.iv_shopping_trolley_plus = convertView.findViewById(R.id.iv_shopping_trolley_plus);
            holder.shopping_la_name = convertView.findViewById(R.id.shopping_la_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Holds the bean of the row being bound and is reassigned on every getView call, so after
        // several binds it refers to the most recently bound row.
        lists = mList.get(position);


        if (!CheckUtil.IsEmpty(lists.getWf_recipe_name())) {
            holder.shopping_shifei_name.setText(lists.getWf_recipe_name());
        } else {
            holder.shopping_shifei_name.setText("");
        }

        if (!CheckUtil.IsEmpty(lists.getDescribe())) {
            holder.tv_shopping_trolley_product_name.setText("肥料名称:  " + lists.getDescribe());
        } else {
            holder.tv_shopping_trolley_product_name.setText("");
        }

        if (!CheckUtil.IsEmpty(lists.getFer_round())) {
            holder.tv_shopping_trolley_product_bewrite.setText("第  " + lists.getFer_round() + "  轮");
        } else {
            holder.tv_shopping_trolley_product_bewrite.setText("");
        }

        if (!CheckUtil.IsEmpty(lists.getLa_name())) {
            holder.shopping_la_name.setText(lists.getLa_name());
        } else {
            holder.shopping_la_name.setText("");
        }

        // Price is area × unit price × quantity, rounded to two places half-up. For example, area
        // 1.5, price 3.33 and quantity 1 give 4.995, which rounds to 5.00 and is shown as "￥5.0",
        // because doubleValue drops the trailing zero.
        if (!CheckUtil.IsEmpty(lists.getPrice())) {

            //先将肥料面积和肥料单价乘积得到施肥价格
            BigDecimal bgArea = new BigDecimal(Double.toString(lists.getArea()));
            // Double.toString keeps the decimal form of each value, so binary float noise does not
            // enter the exact BigDecimal product.
            BigDecimal bgPrice = new BigDecimal(Double.toString(lists.getPrice()));
            BigDecimal bgTotalPrice = bgArea.multiply(bgPrice);

            //再用数量与上面得到的值再次相乘
            BigDecimal bgMujun = new BigDecimal(Double.toString(lists.getNumber()));
            BigDecimal bgTotalPrice2 = bgMujun.multiply(bgTotalPrice);

            BigDecimal one = new BigDecimal(1);
            // Dividing by one is used only to apply the two-place HALF_UP scale.
            double db = bgTotalPrice2.divide(one, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.tv_shopping_trolley_product_money.setText("￥" + db);

        } else {
            holder.tv_shopping_trolley_product_money.setText("");

        }

        // The quantity box shows the bean's number, or "0.00" when that number counts as empty.
        if (!CheckUtil.IsEmpty(lists.getNumber())) {
            holder.ed_shopping_trolley.setText(lists.getNumber() + "");
        } else {
            holder.ed_shopping_trolley.setText("0.00");

        }

        //选择
        holder.ck_shopping_trolley_product_pitch.setChecked(mList.get(position).isChoosed());
        // Listeners are re-created on every bind because a recycled row may now show a different
        // position. Each closure captures this call's position and holder.
        holder.ck_shopping_trolley_product_pitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is saved into the bean before the callback fires, so a later
                // rebind restores the same checked state.
                mList.get(position).setChoosed(((CheckBox) view).isChecked());
                checkInterface.checkGroup(position, holder.ck_shopping_trolley_product_pitch, holder.ck_shopping_trolley_product_service, ((CheckBox) view).isChecked());
            }
        });


        /**
         * 根據mList,設置 checkbox 是否是checked
         */

        holder.ck_shopping_trolley_product_pitch.setChecked(mList.get(position).isChoosed());
        holder.ck_shopping_trolley_product_service.setChecked(mList.get(position).isChoosed2());
        // While the service option is chosen, the label carries the service price, e.g. "购买服务50元"
        // for a price of 50.
        holder.ck_shopping_trolley_product_service.setText(mList.get(position).isChoosed2() ? "购买服务" + mList.get(position).getService_price() + "元" : "购买服务");


        /**
         * 是否需要服务
         */
        holder.ck_shopping_trolley_product_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state.
                if (holder.ck_shopping_trolley_product_service.isChecked()) {
                    MToastUtils.showToast(mcontext, "您已经确认了购买专家服务");
                    holder.ck_shopping_trolley_product_service.setText("购买服务" + mList.get(position).getService_price() + "元");

                    holder.ck_shopping_trolley_product_pitch.isChecked();

                } else {
                    MToastUtils.showToast(mcontext, "您已经取消了购买专家服务");
                    holder.ck_shopping_trolley_product_service.setText("购买服务");

                }
                // As with the selection box, the bean is updated first so rebinding keeps the
                // service choice.
                mList.get(position).setChoosed2(((CheckBox) view).isChecked());
                boolean b2 = ((CheckBox) view).isChecked();
                // Receives the row's two checkboxes and the new service state, so the host can
                // react, for example by recomputing totals.
                ShoppingAdapter.this.checkBoxIsServiceInterface.setIsNeedService(position, holder.ck_shopping_trolley_product_pitch, holder.ck_shopping_trolley_product_service, b2);


            }
        });


        //打开施肥详情页面并关闭当前页面
        holder.shopping_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast requires the constructor's context to be an Activity, otherwise a
                // ClassCastException is thrown. The current screen is finished after the detail
                // screen starts.
                Activity activity1 = (Activity) mcontext;
                Intent intent1 = new Intent(activity1, FertilizationParticularsActivity.class);
                mcontext.startActivity(intent1);
                activity1.finish();
            }
        });

        //条目后面的删除按钮
        holder.shopping_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the swiped-open row before the delete is handed off.
                holder.shopping_swip.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(lists);
                // Deletion is delegated by the row's shopping_bh; mList itself is not changed
                // here, so the rebind only drops the row once the host removes the bean.
                deleteData.shoppingDelete(mList.get(position).getShopping_bh());
                ShoppingAdapter.this.notifyDataSetChanged();
            }
        });


        holder.iv_shopping_trolley_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the quantity box so the host can write the new count into it, along with
                // the row's current selection state.
                modifyCountInterface.doIncrease(position, holder.ed_shopping_trolley, holder.ck_shopping_trolley_product_pitch.isChecked());

            }
        });

        holder.iv_shopping_trolley_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same contract as the plus icon, for decreasing the quantity.
                modifyCountInterface.doDecrease(position, holder.ed_shopping_trolley, holder.ck_shopping_trolley_product_pitch.isChecked());
            }
        });


        /**
         * 触碰抬起时记录当前输入框所在的条目位置
         */
        holder.ed_shopping_trolley.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Records the row only on release; returning false leaves the event to the
                // EditText so it still gains focus and its cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    index = listTag;

                }
                return false;
            }
        });



        holder.ed_shopping_trolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



        holder.ed_shopping_trolley.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        return convertView;
    }


    /**
     * Must be set before any service checkbox is clicked.
     */
    public void setCheckBoxIsServiceInterface(CheckBoxIsServiceInterface checkBoxIsServiceInterface) {
        this.checkBoxIsServiceInterface = checkBoxIsServiceInterface;
    }


    /**
     * Must be set before any selection checkbox is clicked.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Must be set before the plus or minus icons are clicked.
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    /**
     * Caches a row's child views, and is stored in the row view's tag.
     */
    class ViewHolder {
        public SwipeListLayout shopping_swip;
        public TextView shopping_shifei_name;//施肥信息名称
        public RelativeLayout shopping_detail;
        public TextView shopping_tv_delete;
        public TextView tv_shopping_trolley_product_name, tv_shopping_trolley_product_bewrite, tv_shopping_trolley_product_money, shopping_la_name;  //名称，描述，价格
        public EditText ed_shopping_trolley;  //数量输入框
        public CheckBox ck_shopping_trolley_product_pitch;  //选中
        public ImageView iv_shopping_trolley_subtract;  //加号，减号
        public ImageView iv_shopping_trolley_plus;
        public CheckBox ck_shopping_trolley_product_service;

    }


    /**
     * 刪除購物車的商品
     */
    public interface ShoppingListDeleteData {
        /**
         * Receives the shopping_bh of the row whose delete button was pressed.
         */
        void shoppingDelete(int id);
    }

    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param position 元素位置
         * @param checked  元素选中与否
         */
        void checkGroup(int position, CheckBox pitch, CheckBox service, boolean checked);


    }

    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param position          组元素的位置
         * @param showCountView     用于展示变化后数量的View
         * @param isChecked         子元素选中与否
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        /**
         * 删减操作
         */
        void doDecrease(int position, View showCountView, boolean isChecked);

        /**
         * 删除子Item
         */
        void childDelete(int position);

        /**
         * Takes the same arguments as doIncrease and doDecrease: a row position, the view that
         * shows the quantity, and the selection state.
         */
        void changeNum(int position, View showText, boolean isChecked);

    }


    //設置checkbox 的點擊事件，返回是否選中
    public interface CheckBoxIsServiceInterface {
        /**
         * Called after the bean's service flag has been updated, with the new flag passed as
         * isChecked.
         */
        void setIsNeedService(int groupPosition, CheckBox pitch, CheckBox service, boolean isChecked);

    }
}
