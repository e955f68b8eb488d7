/*
 * Plays an intro animation and, when it ends, opens LoginActivity and finishes itself, so Back
 * from the login screen does not return to the intro.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.view.TransitionView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class IntroduceAcvity extends BaseActivity {

    private TransitionView mAnimView;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_compare;
    }

    @Override
    public void initView(View view) {
        // The end listener is registered right after startAnimation; the hand-off to login depends
        // entirely on TransitionView calling onEnd.
        mAnimView = (TransitionView) findViewById(R.id.introduce_ani_view);
        mAnimView.startAnimation();
        mAnimView.setOnAnimationEndListener(new TransitionView.OnAnimationEndListener() {
            @Override
            public void onEnd() {
                startActivity(new Intent(IntroduceAcvity.this,LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
