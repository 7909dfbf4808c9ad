package com.ixvenor.grandehb.activity;

import android.support.v4.app.Fragment;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.fragment.AwardOkFragment_;
import com.ixvenor.grandehb.fragment.AwardWaitFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 我的奖励: shows the paid awards when extra "awardOk" is true, else the awards still to be paid.
 */
@EActivity(R.layout.activity_award)
public class AwardActivity extends BaseActivity {

    @Extra("awardOk")
    boolean awardOk;

    @AfterViews
    void afterViews() {
        // afterViews runs after every setContentView, and replace keeps a single award fragment in
        // fl_award instead of stacking another.
        Fragment fragment = awardOk ? AwardOkFragment_.builder().build() : AwardWaitFragment_.builder().build();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_award, fragment).commit();
    }
}
