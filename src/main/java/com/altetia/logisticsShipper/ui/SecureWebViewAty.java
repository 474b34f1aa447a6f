package com.altetia.logisticsShipper.ui;

/**
 * The web page screen for the insurance and partner pages: the WebActivity screen under its own
 * name (extras "url" and "title").
 */
public class SecureWebViewAty extends WebActivity {
}
