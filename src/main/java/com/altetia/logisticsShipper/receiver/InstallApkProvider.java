/*
 * A FileProvider subclass with no added behaviour; all of its logic is inherited.
 */
package com.altetia.logisticsShipper.receiver;

import android.support.v4.content.FileProvider;

public class InstallApkProvider extends FileProvider {

}
