/*
 * Collects a user's real-name verification data: name, ID number and driver licence number typed
 * in, plus three cropped photos chosen through PhotoPicker. Each image tap stores which photo is
 * wanted in requestImageCode and then starts the picker. onActivityResult sends the picker result
 * to handleImageResult, which uses that stored code to choose the file field and image view and
 * shows the picture with Glide. commit checks inputs and files in a fixed order and only then
 * hands everything, with the phone number from preferences, to the presenter. uploadSucceed closes
 * the screen.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.contract.RealNameContract;
import com.dorralix.o2o.client.zuche.model.RealNameModel;
import com.dorralix.o2o.client.zuche.presenter.RealNamePresenter;

import java.io.File;

import me.iwf.photopicker.PhotoPicker;

public class RealNameActivity extends MVPActivity<RealNamePresenter, RealNameModel> implements RealNameContract.RCView {

    @Bind(R.id.root_view)
    View rootView;

    @Bind(R.id.imv_front)
    ImageView imvFront;
    @Bind(R.id.imv_reverse)
    ImageView imvReverse;
    @Bind(R.id.imv_car)
    ImageView imvCar;

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_id)
    EditText etId;
    @Bind(R.id.et_driver)
    EditText etDriver;

    /**
     * The tap handlers set this just before the picker starts. handleImageResult needs it because
     * the picker returns the same request code for all three photos.
     */
    private int requestImageCode;

    /**
     * These are values for requestImageCode only; they are never passed to startActivityForResult.
     */
    private final static int REQUEST_FRONT = 1;
    private final static int REQUEST_REVERSE = 2;
    private final static int REQUEST_CAR = 3;

    @OnClick(R.id.imv_front)
    void front() {
        requestImageCode = REQUEST_FRONT;
        // Both ID card sides are cropped to 400 by 300, while the car photo uses 600 by 400.
        takePhoto(400, 300);
    }

    @OnClick(R.id.imv_reverse)
    void reverse() {
        requestImageCode = REQUEST_REVERSE;
        takePhoto(400, 300);
    }

    @OnClick(R.id.imv_car)
    void carPhoto() {
        requestImageCode = REQUEST_CAR;
        takePhoto(600, 400);
    }

    /**
     * Each file stays null until a photo is picked for its slot; driverFile is filled from the
     * imv_car tap. commit will not submit while any of them is null.
     */
    File frontFile;
    File reverseFile;
    File driverFile;

    @OnClick(R.id.tv_commit)
    void commit() {
        String name = etName.getText().toString();
        String id = etId.getText().toString();
        String driverID = etDriver.getText().toString();
        // The phone number is read from preferences, defaults to "" and is not checked before it
        // is sent.
        String phone = getMyPreferences().getString("phone", "");
        // Checks run in this order and only the first failure is shown. For example, an empty name
        // together with a missing front photo shows only the name message.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(this, "请输入姓名");
        } else if (TextUtils.isEmpty(id)) {
            ToastUtil.showMessage(this, "请输入身份证号");
        } else if (TextUtils.isEmpty(driverID)) {
            ToastUtil.showMessage(this, "请输入驾驶证号");
        } else if (frontFile == null) {
            ToastUtil.showMessage(this, "未上传身份证正面照");
        } else if (reverseFile == null) {
            ToastUtil.showMessage(this, "未上传身份证反面照");
        } else if (driverFile == null) {
            ToastUtil.showMessage(this, "未上传驾驶证");
        } else
            mPresenter.realName(frontFile, reverseFile, driverFile, phone, name, id, driverID, "", "", "");
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_real_name;
    }

    /**
     * Starts the picker for one photo with preview off and cropping to the given size. The result
     * comes back through onActivityResult under PhotoPicker.REQUEST_CODE.
     */
    private void takePhoto(int width, int height) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setPreviewEnabled(false)
                .setCrop(true)
                .setCropXY(width, height)
                .setCropColors(R.color.colorPrimaryDark, R.color.colorPrimaryDark)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than the picker's is ignored here.
        switch (requestCode){
            // result of the photo picker started in takePhoto
            case PhotoPicker.REQUEST_CODE:
                handleImageResult(requestCode, resultCode, data);
                break;
        }
    }

    private void handleImageResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing intent keeps the previous photo.
        if (resultCode != RESULT_OK || data == null){
            return;
        }
        // If requestImageCode matches no case, for example 0 before any tap, both stay null and
        // the method returns without changing anything.
        ImageView imv = null;
        File file = null;
        switch (requestImageCode){
            case REQUEST_FRONT:
                imv = imvFront;
                // The picked image's path is read from the "CAMEAR_PATH" extra and kept as the
                // front file.
                frontFile = new File(data.getStringExtra("CAMEAR_PATH"));
                file = frontFile;
                break;
            case REQUEST_REVERSE:
                imv = imvReverse;
                reverseFile = new File(data.getStringExtra("CAMEAR_PATH"));
                file = reverseFile;
                break;
            case REQUEST_CAR:
                imv = imvCar;
                driverFile = new File(data.getStringExtra("CAMEAR_PATH"));
                file = driverFile;
                break;
        }
        if (imv == null || file == null){
            return;
        }
        // The chosen file is shown in its slot without a transition animation.
        Glide.with(this).load(file).dontAnimate().into(imv);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void uploadSucceed() {
        // The screen closes right after the message, so the user returns to the previous activity.
        ToastUtil.showMessage(this, "资料上传成功,正在等待审核...");
        finish();
    }
}
