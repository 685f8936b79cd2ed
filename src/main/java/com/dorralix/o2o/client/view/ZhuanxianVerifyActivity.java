package com.dorralix.o2o.client.view;

/** Plain screen: see PlainActivity. */
public class ZhuanxianVerifyActivity extends PlainActivity {
}
