/*
 * Shows a pull-to-refresh list of Product rows fetched from Cantant.account_manager with type 2, a
 * page at a time. A pull-down, the first view creation and onResume (when
 * Cantant.change_technical_success is 1) run technical_data on MyApplication.FixedThreadPool for
 * page 1; a pull-up runs technical_data_more for the next page. The network callbacks parse the
 * JSON and send either the new rows or an outcome code to handler, which is the only code here
 * that changes list and which stops the refresh or load-more indicator. The shared list feeds
 * Technical_director_Adapter, and page is the counter that both fetch paths and handler adjust.
 */
package com.example.me.weizai.Fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Technical_director_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.FragmentTechnicalDirectorBinding;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own BGARefreshLayout delegate, so the two onBGARefreshLayout callbacks below
 * are where pull-down and pull-up start their requests.
 */
public class Technical_DirectorFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private FragmentTechnicalDirectorBinding binding;
    private Technical_director_Adapter mTechnical_director_Adapter;
    /**
     * This is the adapter's backing list, passed by reference. It is cleared only when a new first
     * page arrives, so the old rows stay visible while a refresh is in flight or after it fails.
     */
    private LinkedList<Product> list = new LinkedList<Product>();
    /**
     * This is the page number last asked for. It is reset to 1 before each first-page fetch,
     * raised by technical_data_more, and lowered again by handler's what 4 and by load-more
     * onFailure.
     */
    private int page = 1;

    public Technical_DirectorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_technical__director, container, false);
        View view = binding.getRoot();
        binding.technicalDirectorBGARefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which is what lets a pull-up reach
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        binding.technicalDirectorBGARefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The adapter is built over the still-empty list but is not attached to the list view
        // until handler receives the first page (what 1).
        mTechnical_director_Adapter = new Technical_director_Adapter(list, getActivity());
        // Registered for the life of the view and unregistered in onDestroyView. onEventMainThread
        // uses the adapter created just above, so the adapter must exist before events can arrive.
        EventBus.getDefault().register(this);

        // The first load runs on the pool, so the request is issued off the main thread, and its
        // result comes back through handler.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                page = 1;
                technical_data();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A First_EventBus post redraws the rows already in list without fetching again. EventBus
     * delivers it on the main thread because of the onEventMainThread method name.
     */
    public void onEventMainThread(First_EventBus first_eventBus) {
        mTechnical_director_Adapter.notifyDataSetChanged();
    }


    /**
     * what 1 means the first page (obj) replaces the list and the refresh indicator must stop;
     * what 2 means load-more finished, its rows (obj) are appended and its indicator must stop;
     * what 3 means the first page was unreadable (or refused) and the refresh indicator must stop;
     * what 4 means a further page was refused or unreadable, page goes back and its indicator must
     * stop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                list.clear();
                // obj is a fresh list built inside the callback. Copying it into list keeps the
                // adapter's reference to the same list object.
                list.addAll((LinkedList<Product>) msg.obj);
                // The adapter is attached here rather than notified, because on the first load it
                // has not been set yet; on later refreshes the same adapter is set again.
                binding.technicalDirectorListview.setAdapter(mTechnical_director_Adapter);
                binding.technicalDirectorBGARefreshLayout.endRefreshing();
            }

            if (msg.what == 2) {
                list.addAll((LinkedList<Product>) msg.obj);
                mTechnical_director_Adapter.notifyDataSetChanged();
                binding.technicalDirectorBGARefreshLayout.endLoadingMore();
            }
            if (msg.what == 3) {
                binding.technicalDirectorBGARefreshLayout.endRefreshing();
            }
            if (msg.what == 4) {
                page--;
                binding.technicalDirectorBGARefreshLayout.endLoadingMore();
            }
        }
    };


    /**
     * A pull-down always restarts at page 1. Its spinner is stopped by handler (what 1 or 3) or by
     * technical_data's onFailure.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                page = 1;
                technical_data();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                technical_data_more();
            }
        });
        // Returning true tells the layout a load is running, so it keeps the footer until
        // endLoadingMore is called from handler (what 2 or 4) or from onFailure.
        return true;
    }


    /**
     * The request always names page 1 whatever the page field holds, so each caller sets page to 1
     * itself to keep the counter in step with what is on screen.
     */
    public void technical_data() {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("type", "2");
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("page", "1");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.account_manager, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // string() consumes the body, so it is read just once here. A read failure
                    // lands in the IOException branch, which sends what 3.
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("22222", "" + object);
                    // The rows replace the list on the main thread (what 1), so an unparsable body
                    // leaves the old rows in place.
                    final LinkedList<Product> rows = new LinkedList<Product>();
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject OBJ = array.getJSONObject(i);
                        Product mProduct = new Product();
                        mProduct.setId(OBJ.getInt("id"));
                        mProduct.setMobile(OBJ.getString("mobile"));
                        mProduct.setEmail(OBJ.getString("email"));
                        mProduct.setNickname(OBJ.getString("nickname"));
                        mProduct.setCompany_name(OBJ.getString("com_name"));
                        rows.add(mProduct);
                    }
                    // This holds whenever every item parsed. A missing key (or a refusal, which has
                    // no data) throws JSONException first, and then what 3 is sent instead.
                    if (rows.size() == array.length()) {
                        handler.obtainMessage(1, rows).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }

            }

            @Override
            public void onFailure(Exception e) {
                // onFailure stops the spinner directly rather than through handler, and it returns
                // early when the fragment has no activity, because the toast needs one.
                if (getActivity() == null) return;
                binding.technicalDirectorBGARefreshLayout.endRefreshing();
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }


    /**
     * page is incremented before the request. For example, right after a refresh page is 1 and
     * this asks for page 2. The number still advances when the page returns nothing; a failed,
     * refused or unreadable answer takes it back.
     */
    public void technical_data_more() {
        page++;
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("type", "2");
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("page", page + "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.account_manager, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("dddddww", "" + object);
                    // Only status 1 counts as success. Any other status sends what 4, which takes
                    // page back to the number before this call.
                    if (object.getInt("status") == 1) {
                        final LinkedList<Product> rows = new LinkedList<Product>();
                        JSONArray array = object.getJSONArray("data");
                        // An empty page only adds a toast; the what 2 message below still goes
                        // out, here with no rows, and that stops the footer.
                        if (array.length() == 0) {
                            // When the fragment is detached the method returns here, before the
                            // what 2 message below is sent.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "没有更多数据哦", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject OBJ = array.getJSONObject(i);
                                Product mProduct = new Product();
                                mProduct.setId(OBJ.getInt("id"));
                                mProduct.setMobile(OBJ.getString("mobile"));
                                mProduct.setEmail(OBJ.getString("email"));
                                mProduct.setNickname(OBJ.getString("nickname"));
                                mProduct.setCompany_name(OBJ.getString("com_name"));
                                rows.add(mProduct);
                            }
                        }
                        // rows may be empty (nothing more to show) or hold the parsed items, which
                        // handler appends after the rows already in list.
                        handler.obtainMessage(2, rows).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The increment is undone before the activity check, so the counter is restored
                // even when the fragment is detached.
                page--;
                if (getActivity() == null) return;
                binding.technicalDirectorBGARefreshLayout.endLoadingMore();
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only when Cantant.change_technical_success has been set to 1; resetting
        // it to 0 right after scheduling means each setting triggers exactly one reload.
        if (Cantant.change_technical_success == 1) {
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    technical_data();
                }
            });
            Cantant.change_technical_success = 0;
        }
    }
}
