/*
 * Shows the account tab: a nickname with an alert dot, and menu rows that each open another
 * screen. Which rows stay visible depends on the account type saved in shared preferences ("FC",
 * "FA" or "FT"), and any other value hides none. Clicks on the rows go through one onClick, which
 * starts the matching activity and moves the highlight to that row's icon through an index into
 * image_list. The profile is fetched on a pool thread when the view is built and on each
 * pull-to-refresh, and its reply updates the views on the UI thread. The exit text clears the
 * login flag and returns to the login screen.
 */
package com.example.me.weizai.Fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Account_Manage;
import com.example.me.weizai.Main.Add_NewsActivity;
import com.example.me.weizai.Main.Answer_LiebiaoActivity;
import com.example.me.weizai.Main.Company_Information;
import com.example.me.weizai.Main.Company_profileActivity;
import com.example.me.weizai.Main.Contact_UsActivity;
import com.example.me.weizai.Main.Customer_InformationActivity;
import com.example.me.weizai.Main.Main_LoginActivity;
import com.example.me.weizai.Main.Main_Reset_PasswordActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.My_OrderActivity;
import com.example.me.weizai.Main.My_Send_QuestionActivity;
import com.example.me.weizai.Main.News_ManageActivity;
import com.example.me.weizai.Main.Open_AccountActivity;
import com.example.me.weizai.Main.Order_LieBiaoActivity;
import com.example.me.weizai.Main.Product_Manage_ChangeActivity;
import com.example.me.weizai.Main.SetProduct_nameActivity;
import com.example.me.weizai.Main.Submit_QuestionActivity;
import com.example.me.weizai.Main.TiWen_LieBiaoActivity;
import com.example.me.weizai.Main.Write_AnswerActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.FragmentMyBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate,View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The root of the inflated binding, returned by onCreateView.
     */
    private View view;
    private FragmentMyBinding binding;
    /**
     * Row icons in a fixed order; position n is the icon of the row whose click sets curren_index
     * to n, so add_list and onClick must keep the same order.
     */
    private ArrayList<ImageView> image_list =new ArrayList<>();
    /**
     * Position in image_list of the row clicked last; it starts at 0 but is only used after a
     * matching row click sets it.
     */
    private int curren_index=0;
    /**
     * Position of the icon currently highlighted; -1 means no row has been clicked since the view
     * was built.
     */
    private int index=-1;
    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_my,container,false);
        view=binding.getRoot();
        // Routes pull-to-refresh to this fragment; load-more is turned off by the delegate method
        // below.
        binding.meBGARefreshLayout.setDelegate(this);
        binding.meBGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(),true));
        // image_list is filled from the freshly inflated binding; a second view build would append
        // another 18 entries, but positions 0 to 17 are the ones onClick reads.
        add_list();
        setOnClickListner();

        // Type "FC" hides every row except send question, submit question, my order, contact us
        // and about us.
        if (MyApplication.sp.getString("weizai_type","").equals("FC")){
            binding.relativeOpenAccount.setVisibility(View.GONE);
            binding.relativeAccountManage.setVisibility(View.GONE);
            binding.relativeQuestionLiebiao.setVisibility(View.GONE);
            binding.relativelayoutWriteQuestion.setVisibility(View.GONE);
            binding.relativelayoutOrderLiebiao.setVisibility(View.GONE);
            //供应商
            binding.relativelayoutAddNews.setVisibility(View.GONE);
            binding.relativelayoutNewsManage.setVisibility(View.GONE);
            binding.relativelayoutSetProductName.setVisibility(View.GONE);
            binding.relativelayoutProductManage.setVisibility(View.GONE);
            binding.relativelayoutAddProduct.setVisibility(View.GONE);
            binding.relativelayoutCompanyProfile.setVisibility(View.GONE);
            binding.relativelayoutAnswerLiebiao.setVisibility(View.GONE);
            binding.relativeChangePassword.setVisibility(View.GONE);
        }else if (MyApplication.sp.getString("weizai_type","").equals("FA")){
            //客户
            binding.relativeSendQuestion.setVisibility(View.GONE);
            // Type "FA" hides those five rows and keeps all the others.
            binding.relativeSubmitQuestiuon.setVisibility(View.GONE);
            binding.relativeMyOrder.setVisibility(View.GONE);
            binding.relativeContactUs.setVisibility(View.GONE);
            binding.relativeAboutUs.setVisibility(View.GONE);

        }else if (MyApplication.sp.getString("weizai_type","").equals("FT")){
            //客户
            binding.relativeSendQuestion.setVisibility(View.GONE);
            // Type "FT" hides the same five rows plus open account, account manage and order list.
            binding.relativeSubmitQuestiuon.setVisibility(View.GONE);
            binding.relativeMyOrder.setVisibility(View.GONE);
            binding.relativeAboutUs.setVisibility(View.GONE);
            binding.relativeContactUs.setVisibility(View.GONE);
            //供应商
            binding.relativeOpenAccount.setVisibility(View.GONE);
            binding.relativeAccountManage.setVisibility(View.GONE);
            binding.relativelayoutOrderLiebiao.setVisibility(View.GONE);
        }

        //安卓获取数据
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
               // Fills the nickname and alert dot once when the view is built, without waiting for
               // a pull.
               get_info();
            }
        });
        return view;
    }

    /**
     * Every menu row and the logo card share this fragment as listener, so onClick tells them
     * apart by view id; the exit text has its own listener.
     */
    public void setOnClickListner(){
        // The logo card is handled first in onClick and returns before the highlight logic runs.
        binding.cardviewLogo.setOnClickListener(this);
        //客户
        binding.relativeSendQuestion.setOnClickListener(this);
        binding.relativeSubmitQuestiuon.setOnClickListener(this);
        binding.relativeMyOrder.setOnClickListener(this);
        binding.relativeContactUs.setOnClickListener(this);
        binding.relativeAboutUs.setOnClickListener(this);
        //供应商
        binding.relativeOpenAccount.setOnClickListener(this);
        binding.relativeAccountManage.setOnClickListener(this);
        binding.relativeQuestionLiebiao.setOnClickListener(this);
        binding.relativelayoutWriteQuestion.setOnClickListener(this);
        binding.relativelayoutAnswerLiebiao.setOnClickListener(this);
        binding.relativelayoutAddNews.setOnClickListener(this);
        binding.relativelayoutNewsManage.setOnClickListener(this);
        binding.relativelayoutSetProductName.setOnClickListener(this);
        binding.relativelayoutProductManage.setOnClickListener(this);
        binding.relativelayoutAddProduct.setOnClickListener(this);
        binding.relativelayoutCompanyProfile.setOnClickListener(this);
        binding.relativelayoutOrderLiebiao.setOnClickListener(this);
        binding.relativeChangePassword.setOnClickListener(this);

        //常量
        binding.myText.setText("使用中如果遇到技术问题,请联系示例网: 电话400-000-0000 邮箱  info@helpdesk.example");

        // Logs out: clears the login flag, starts the login screen and closes the host activity.
        binding.textExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is false before the login screen
                // starts. finish then closes the host activity; app_back false, as on back, keeps
                // pushes from opening screens over the login.
                MyApplication.ed.putBoolean("weizai_login",false);
                MyApplication.ed.commit();
                Cantant.app_back = false;
                getActivity().startActivity(new Intent(getActivity(), Main_LoginActivity.class));
                getActivity().finish();


            }
        });

    }

    /**
     * Position in this list equals the curren_index that onClick assigns; for example, the
     * about-us icon is added fifth and about us sets curren_index to 4.
     */
    public void add_list(){
        image_list.add(binding.sendQuestionImage);
        image_list.add(binding.submitQuestiuonImage);
        image_list.add(binding.orderImage);
        image_list.add(binding.contactImage);
        image_list.add(binding.aboutImage);
        image_list.add(binding.openAccountImage);
        image_list.add(binding.accountManageImage);
        image_list.add(binding.questionLiebiaoImage);
        image_list.add(binding.writeQuestionImage);
        image_list.add(binding.answerLiebiaoImage);
        image_list.add(binding.addNewsImage);
        image_list.add(binding.newsManageImage);
        image_list.add(binding.setProdiuctNameImage);
        image_list.add(binding.productManageImage);
        image_list.add(binding.addProductImage);
        image_list.add(binding.companyProfileImage);
        image_list.add(binding.orderLiebiaoImage);
        image_list.add(binding.imageChangePassword);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Refresh only re-runs the profile request; get_info or its failure callback ends the
        // refreshing state.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_info();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means the layout never enters load-more here, so no endLoadingMore call
        // is needed.
        return false;
    }

    @Override
    public void onClick(View view) {
        // For the logo card, types "FC" and "FT" open the customer information screen, while type
        // "FA" does nothing.
        if (view.getId()==R.id.cardview_logo){
            if (MyApplication.sp.getString("weizai_type","").equals("FC")){
                getActivity().startActivity(new Intent(getActivity(), Customer_InformationActivity.class));
            }else if (MyApplication.sp.getString("weizai_type","").equals("FA")){


            }else if (MyApplication.sp.getString("weizai_type","").equals("FT")){
                getActivity().startActivity(new Intent(getActivity(), Customer_InformationActivity.class));
            }
            // Leaves before the highlight code, so a logo click keeps the current row highlight.
            return;
        }else if(view.getId()==R.id.relative_send_question){
            // Each branch sets curren_index to its row's position in image_list and starts that
            // row's screen; the product rows add an extra naming where the screen was opened from.
            curren_index=0;
            Intent intent=new Intent();
            intent.setClass(getActivity(), Submit_QuestionActivity.class);
            getActivity().startActivity(intent);

        }else if (view.getId()==R.id.relative_submit_questiuon){
            getActivity().startActivity(new Intent(getActivity(), My_Send_QuestionActivity.class));
            curren_index=1;
        }else if(view.getId()==R.id.relative_my_order){
            curren_index=2;
            getActivity().startActivity(new Intent(getActivity(), My_OrderActivity.class));

        }else if(view.getId()==R.id.relative_contact_us){
            curren_index=3;
            getActivity().startActivity(new Intent(getActivity(), Contact_UsActivity.class));

        }else if(view.getId()==R.id.relative_about_us){
            curren_index=4;
            Intent intent=new Intent(getActivity(), Company_profileActivity.class);
            intent.putExtra("product_come_from",Cantant.About_Us);
            getActivity().startActivity(intent);

        }

        else if(view.getId()==R.id.relative_open_account){
            curren_index=5;
            getActivity().startActivity(new Intent(getActivity(), Open_AccountActivity.class));

        }else if (view.getId()==R.id.relative_account_manage){
            curren_index=6;
            getActivity().startActivity(new Intent(getActivity(), Account_Manage.class));

        }else if(view.getId()==R.id.relative_question_liebiao){
            getActivity().startActivity(new Intent(getActivity(), TiWen_LieBiaoActivity.class));
            curren_index=7;
        } else if (view.getId()==R.id.relativelayout_write_question){
            curren_index=8;
            Intent intent=new Intent(getActivity(), Write_AnswerActivity.class);
            intent.putExtra("questions_comeFrom",Cantant.write_questions);
            getActivity().startActivity(intent);

        }else if (view.getId()==R.id.relativelayout_answer_liebiao){
            getActivity().startActivity(new Intent(getActivity(), Answer_LiebiaoActivity.class));

            curren_index=9;
        }else if (view.getId()==R.id.relativelayout_add_news){
            getActivity().startActivity(new Intent(getActivity(), Add_NewsActivity.class));
            curren_index=10;

        }else if (view.getId()==R.id.relativelayout_news_manage){
            getActivity().startActivity(new Intent(getActivity(),News_ManageActivity.class));
            curren_index=11;

        }else if (view.getId()==R.id.relativelayout_set_product_name){
            Intent intent=new Intent(getActivity(), SetProduct_nameActivity.class);
            intent.putExtra("product_come_from",Cantant.Set_Product_Name);
            getActivity().startActivity(intent);
            curren_index=12;

        }else if (view.getId()==R.id.relativelayout_product_manage){
            Intent intent=new Intent(getActivity(), SetProduct_nameActivity.class);
            intent.putExtra("product_come_from",Cantant.Product_Manage);
            getActivity().startActivity(intent);
            curren_index=13;

        }else if (view.getId()==R.id.relativelayout_add_product){
            Intent intent=new Intent(getActivity(), Product_Manage_ChangeActivity.class);
            intent.putExtra("product_come_from",Cantant.Product_Up_Load);
            getActivity().startActivity(intent);
            curren_index=14;


        }else if (view.getId()==R.id.relativelayout_company_profile){
            getActivity().startActivity(new Intent(getActivity(), Company_Information.class));
            curren_index=15;

        }else if (view.getId()==R.id.relativelayout_order_liebiao){
            getActivity().startActivity(new Intent(getActivity(), Order_LieBiaoActivity.class));
            curren_index=16;

        }else if (view.getId()==R.id.relative_change_password){
            getActivity().startActivity(new Intent(getActivity(), Main_Reset_PasswordActivity.class));
            curren_index=17;

        }
        // Only moves the highlight when a different row was clicked; clicking the same row again
        // changes nothing.
        if (index!=curren_index){
            // For example, with about us highlighted (index 4), a click on open account selects
            // icon 5, clears icon 4 and sets index to 5; on the first click there is nothing to
            // clear.
            if (index!=-1){
                image_list.get(curren_index).setSelected(true);
                image_list.get(index).setSelected(false);
            }else{
                image_list.get(curren_index).setSelected(true);

            }
            // Remembers the highlighted row for the next click.
            index=curren_index;
        }
    }



    /**
     * Fetches the profile using the stored token. On status 1 it saves data.id as author_id, then
     * on the UI thread sets the nickname, toggles an alert dot and ends refresh. On any other
     * status it toasts the server's msg and ends refresh; a failed request ends refresh and toasts
     * the failure. Once the fragment has left its activity, the answer is not shown.
     */
    public void get_info(){
        //用户昵称
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));

        // The stored token is the only parameter; an empty string is sent when none is saved.
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm1);
        Log.i("jineuejineieu","jineuejineieu");
        // Called from a pool thread, so nothing in onSuccess before runOnUiThread touches views.
        OkHttpClientManager.post(Cantant.geren_infor,new OkHttpClientManager.ResultCallback<Response>(){
            @Override
            public void onSuccess(Response response) {
                try {
                    final JSONObject object=new JSONObject(response.body().string());
                    Log.i("gegegege",""+object);
                    // Any status other than 1 goes to the else branch, which shows the server's
                    // msg text.
                    if (object.getInt("status")==1){
                        final JSONObject obj=object.getJSONObject("data");
                        // commit saves synchronously, so author_id is stored before the UI update
                        // is posted.
                        MyApplication.ed.putInt("author_id",obj.getInt("id"));
                        MyApplication.ed.commit();
                        // The author_id is still saved when the fragment has already left its
                        // activity; only the view update is skipped.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                // Type "FC" reads new_alert_cus for one dot, and every other type
                                // reads new_alert_tech for a different dot; a count above zero
                                // shows the dot.
                                if (MyApplication.sp.getString("weizai_type","").equals("FC")){
                                    if (obj.getInt("new_alert_cus")>0){
                                        binding.myFragmentMyTiwenHongdian.setVisibility(View.VISIBLE);
                                    }else{
                                        binding.myFragmentMyTiwenHongdian.setVisibility(View.GONE);
                                    }
                                }else{
                                    if (obj.getInt("new_alert_tech")>0){
                                        binding.myFragmentTiwenHongdian.setVisibility(View.VISIBLE);
                                    }else{
                                        binding.myFragmentTiwenHongdian.setVisibility(View.GONE);
                                    }
                                }
                                binding.textGerenNickname.setText(obj.getString("nickname"));
                                    binding.meBGARefreshLayout.endRefreshing();
                            } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                    }else{

                        // Returns without a toast or an end to refreshing when the fragment has no
                        // activity.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.meBGARefreshLayout.endRefreshing();
                                try {
                                    Toast.makeText(getActivity(),object.getString("msg"),Toast.LENGTH_SHORT).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Checked first because both the toast and the refresh layout need an attached
                // fragment.
                if (getActivity() == null) return;
                binding.meBGARefreshLayout.endRefreshing();
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
            }
        },param_list);
    }
}
