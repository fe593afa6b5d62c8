/*
 * Edits the company profile. On start it fetches the company's fields and its list of unit records
 * on the shared thread pool, fills the form, and hands the records to a list adapter. The user can
 * then add or edit units in a separate screen, replace the logo from the camera or gallery through
 * a crop step, and POST the form back. Unit records live in obj_list, which the fetch callback,
 * the row click handler and onPostResume all share. The field file carries the chosen image from
 * the crop to the upload.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Banshi_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.databinding.ActivityCompanyInformationBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Company_Information extends AppCompatActivity implements View.OnClickListener {


    private ActivityCompanyInformationBinding binding;
    /**
     * Sent as "avatar" on submit. It is null until a picture is picked, then set to the source
     * path in startPhotoZoom and then to the saved crop in setPicToView.
     */
    private File file;
    private ProgressDialog pd;
    /**
     * Bottom sheet with the camera, gallery and cancel rows. It is attached to the WindowManager
     * rather than shown as a dialog, so it must be removed explicitly.
     */
    private View view;
    private RelativeLayout paizhao;
    private RelativeLayout xiangche;
    private RelativeLayout shiping;
    private RelativeLayout dismiss;
    /**
     * Layout for that sheet, set in onCreate: full width, 550 pixels tall, pinned to the bottom.
     */
    private WindowManager.LayoutParams lp;
    private Banshi_Adapter banshi_adapter;
    /**
     * Unit records as raw JSON objects in list order. The adapter is built on this same list, so
     * appends and replacements show after notifyDataSetChanged.
     */
    private ArrayList<JSONObject> obj_list = new ArrayList<>();
    /**
     * Row index of the last clicked unit, used by onPostResume to replace that entry after an
     * edit.
     */
    private int position_indext;
    private JSONArray array = new JSONArray();
    /**
     * Created as a field during activity construction, so it runs on the main thread. Message 1
     * attaches the adapter once the fetch has filled obj_list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.myListviewBanshi.setAdapter(banshi_adapter);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars are requested only from API 19 on; older versions
        // keep the default window.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_company__information);

        pd = new ProgressDialog(this);
        // The picker sheet is inflated once and reused for every open. Its rows are looked up in
        // it, not in the activity layout.
        view = View.inflate(this, R.layout.listview_dialog, null);

        paizhao = (RelativeLayout) view.findViewById(R.id.text_paizhao);
        xiangche = (RelativeLayout) view.findViewById(R.id.phone_xiangche);
        shiping = (RelativeLayout) view.findViewById(R.id.phone_shiping);
        dismiss = (RelativeLayout) view.findViewById(R.id.dismiss);

        lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = 550;
        lp.gravity = Gravity.BOTTOM;
        // The video row is hidden, leaving only camera, gallery and cancel.
        shiping.setVisibility(View.GONE);
        binding.companyInformationBack.setOnClickListener(this);
        binding.linearlayoutAddCompany.setOnClickListener(this);
        binding.companyTextSave.setOnClickListener(this);
        binding.imageLogo.setOnClickListener(this);

        paizhao.setOnClickListener(this);
        xiangche.setOnClickListener(this);
        dismiss.setOnClickListener(this);

        // The adapter wraps obj_list before the fetch starts, but the handler attaches it to the
        // ListView only after the records arrive.
        banshi_adapter = new Banshi_Adapter(this, obj_list);
        // The network fetch runs off the main thread on the app's shared fixed thread pool.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_information();
            }
        });

        binding.myListviewBanshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that onPostResume can write the edited record back into the same
                // slot.
                position_indext = position;
                Intent intent = new Intent(Company_Information.this, Add_Company_InformationActivity.class);
                // Cantant.change_banshi marks this launch as an edit of an existing unit, unlike
                // Cantant.add_banshi from the add row.
                intent.putExtra("add_banshi", Cantant.change_banshi);
                // Each field is copied from the clicked JSON record. If a key is missing,
                // getString or getInt throws and the remaining extras are skipped, but the screen
                // is still opened with what was set. The record id goes under "uid" as an int.
                try {
                    intent.putExtra("unit_name", obj_list.get(position).getString("unit_name"));
                    intent.putExtra("cphone", obj_list.get(position).getString("cphone"));
                    intent.putExtra("fax", obj_list.get(position).getString("fax"));
                    intent.putExtra("addr", obj_list.get(position).getString("addr"));

                    intent.putExtra("email", obj_list.get(position).getString("email"));
                    intent.putExtra("cman", obj_list.get(position).getString("cman"));
                    intent.putExtra("zcode", obj_list.get(position).getString("zcode"));
                    intent.putExtra("uid", obj_list.get(position).getInt("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                startActivity(intent);
            }
        });


    }


    /**
     * One listener serves the activity's buttons and the picker sheet's rows, dispatching on view
     * id.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.company_information_back) {
            finish();
        } else if (v.getId() == R.id.linearlayout_add_company) {
            Intent intent = new Intent(this, Add_Company_InformationActivity.class);
            intent.putExtra("add_banshi", Cantant.add_banshi);
            startActivity(intent);
        } else if (v.getId() == R.id.company_text_save) {
            // The progress dialog stays up until the reply is handled in submit_information's
            // success callback.
            pd.show();
            pd.setMessage("正在加载中.....");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    submit_information();
                }
            });

        } else if (v.getId() == R.id.image_logo) {
            // Opens the picker sheet by attaching it to the window with lp.
            getWindowManager().addView(view, lp);
        } else if (v.getId() == R.id.text_paizhao) {
            // The camera writes the photo to xiaoma.jpg in external storage. Case 2 of
            // onActivityResult reads that same path back, because this request returns no data.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "xiaoma.jpg")));
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.phone_xiangche) {
            // Gallery pick; the chosen image's Uri comes back in data under request code 1.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.dismiss) {
            // Closes the sheet without choosing an image.
            getWindowManager().removeView(view);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes: 1 is a gallery pick, 2 is a camera shot, 3 is the crop result. resultCode
        // is consulted only for the camera, whose result carries no data.
        switch (requestCode) {

            // Example: a gallery pick that returns data with an image Uri goes on to the crop;
            // with null data nothing happens and the sheet stays open.
            case 1:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Same path the camera was told to write to in onClick.
                File temp = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Starts a 1:1 crop at 90×90 that returns the bitmap inline in the "data" extra under request
     * 3. It then resolves the source Uri to a file path. The field file therefore points at the
     * uncropped source until setPicToView replaces it with the crop.
     */
    @SuppressWarnings("deprecation")
    public void startPhotoZoom(Uri uri) {
        // The crop is done by an external activity reached by its action string, with extras for
        // aspect, output size and inline return.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 90);
        intent.putExtra("outputY", 90);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);

        // Looks up the file path in the MediaStore DATA column for the Uri. When the cursor is
        // null, the previous file value is kept.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            getContentResolver();
            int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            // Only the first row of the cursor is read.
            cursor.moveToFirst();

            String path = cursor.getString(colunm_index);
            file = new File(path);
        }
    }

    /**
     * Precondition: the picker view is currently attached, because removeView comes first. The
     * cropped bitmap from the "data" extra is shown and saved as the file that submit_information
     * uploads, so the logo uploaded is the one shown.
     */
    private void setPicToView(Intent picdata) {
        getWindowManager().removeView(view);

        Bundle extras = picdata.getExtras();
        // Without extras, the shown logo is unchanged and file still points at the source set by
        // startPhotoZoom.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");


            binding.imageLogo.setImageBitmap(photo);
            // logo.png in the app cache is overwritten on each crop, so only the latest crop is
            // kept.
            file = new File(getCacheDir(), "logo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a multipart POST from the current form fields and the token, adding the logo file
     * when one was chosen. On a status 1 reply it shows the server message and closes the screen.
     * It runs on the thread pool and posts UI work back with runOnUiThread.
     */
    public void submit_information() {
        HttpUtils httpUtils = new HttpUtils();

        RequestParams parms = new RequestParams();
        Log.i("sssss111", obj_list.size() + "");
        Log.i("sssss22222", array.length() + "");
        for (int i = 0; i < obj_list.size(); i++) {
            array.put(obj_list.get(i));
        }

        // Form fields map to server keys: unit → nickname, telephone → tel, address → addr, plus
        // fax, zcode, email, url and details. These differ from the keys read in get_information
        // (telephone, address, zip_code).
        parms.addBodyParameter("nickname", binding.companyInformationUnit.getText().toString());
        // The saved login token is read from the app's shared preferences; if it is absent, an
        // empty string is sent.
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));

        String telephone = binding.companyInformationTelephone.getText().toString();

        String address = binding.companyInformationAddress.getText().toString();
        Log.i("teleeheoeneoe", telephone);
        parms.addBodyParameter("tel", telephone);
        parms.addBodyParameter("fax", binding.companyInformationFax.getText().toString());

        parms.addBodyParameter("zcode", binding.companyInformationZcode.getText().toString());
        parms.addBodyParameter("email", binding.companyInformationEmail.getText().toString());
        parms.addBodyParameter("url", binding.companyInformationUrl.getText().toString());
        parms.addBodyParameter("addr", address);
        Log.i("addressaddress", address);
        parms.addBodyParameter("details", binding.edittextCompanyDetails.getText().toString());
        // Added only after a picture was picked (the crop saved by setPicToView).
        if (file != null) {
            parms.addBodyParameter("avatar", file);
        }
        Log.i("sssaa11111", array.toString());
        parms.addBodyParameter("api_origin", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_information_add, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("ooooo999", responseInfo.result);
                try {
                    // The reply must carry msg and status. A reply that is not JSON or lacks msg
                    // is only logged, and the progress dialog stays shown.
                    final JSONObject object = new JSONObject(responseInfo.result);
                    Log.i("111111", object.getString("msg"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.cancel();
                            try {
                                Toast.makeText(Company_Information.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                pd.cancel();
                                // Only status 1 closes the screen; any other status shows the
                                // message and leaves the form open for another try.
                                if (object.getInt("status") == 1) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a transport failure only the message is logged.
            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz", s);
            }
        });


    }


    /**
     * Fetches the company record with no request parameters. On status 1 it appends every entry of
     * data.unit to obj_list and fills the form and logo on the main thread. It then asks the
     * handler to attach the adapter.
     */
    public void get_information() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_information_company, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    final JSONObject object = new JSONObject(responseInfo.result);
                    Log.i("objectobject", "" + object);
                    try {
                        if (object.getInt("status") == 1) {
                            final JSONObject obj = object.getJSONObject("data");
                            // This local array shadows the field of the same name, so the field is
                            // not touched here.
                            JSONArray array = obj.getJSONArray("unit");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject OBJ = array.getJSONObject(i);
                                // Entries are appended. The only call is from onCreate, when
                                // obj_list is still empty.
                                obj_list.add(OBJ);
                            }

                            Log.i("ssssss", obj_list.size() + "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A missing key throws at that field, so it and every
                                        // later field and the logo stay unset.
                                        binding.companyInformationUnit.setText(obj.getString("nickname"));
                                        binding.companyInformationTelephone.setText(obj.getString("telephone"));
                                        binding.companyInformationEmail.setText(obj.getString("email"));
                                        binding.companyInformationUrl.setText(obj.getString("url"));
                                        binding.companyInformationAddress.setText(obj.getString("address"));
                                        binding.companyInformationFax.setText(obj.getString("fax"));
                                        binding.edittextCompanyDetails.setText(obj.getString("details"));
                                        binding.companyInformationZcode.setText(obj.getString("zip_code"));

                                        // The avatar string is passed to Universal Image Loader as
                                        // an image URI, and the loader does the download.
                                        ImageLoader.getInstance().displayImage(obj.getString("avatar"), binding.imageLogo);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // Posted after the runOnUiThread task. Both run on the main thread,
                            // and the adapter then reads the already filled obj_list.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz", s);
            }
        });


    }

    /**
     * Runs whenever the screen returns to the front, including after the add/edit screen finishes.
     * The static flag tells what that screen did: 1 appends a new record and 2 replaces the record
     * at position_indext. Both cases build the record from Add_Company_InformationActivity.map.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (Cantant.add_information == 1) {
            JSONObject obj = new JSONObject(Add_Company_InformationActivity.map);
            obj_list.add(obj);
            banshi_adapter.notifyDataSetChanged();
            Log.i("objectobjectobject", "" + obj);
            // Reset so the same result is not merged again on the next resume.
            Cantant.add_information = 0;
        } else if (Cantant.add_information == 2) {
            JSONObject obj = new JSONObject(Add_Company_InformationActivity.map);
            obj_list.set(position_indext, obj);
            banshi_adapter.notifyDataSetChanged();
            Cantant.add_information = 0;
        }

    }
}
