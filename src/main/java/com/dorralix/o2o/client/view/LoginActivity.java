package com.dorralix.o2o.client.view;

/** Plain screen: see PlainActivity. */
public class LoginActivity extends PlainActivity {
}
