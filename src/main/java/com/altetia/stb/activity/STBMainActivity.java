/*
 * Hosts four bottom-tab fragments in one FrameLayout and shows one at a time. switchPage hides the
 * visible fragment, then shows the fragment found by tag or creates one and adds it under that
 * tag. mShowFragment tracks the visible fragment. initView restores it after recreation, or adds
 * StbFirstFragment on a first launch. Another screen can pick a tab by sending "tag" and
 * "classname" extras: onResume applies them and checks the matching radio button, and onPause
 * clears the intent so the switch happens once.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.stb.fragment.StbFirstFragment;
import com.altetia.stb.fragment.StbFourFragment;
import com.altetia.stb.fragment.StbSecondFragment;
import com.altetia.stb.fragment.StbThreeFragment;

import java.lang.reflect.InvocationTargetException;

public class STBMainActivity extends BaseActivity {

  @BindView(R.id.rb_first) RadioButton rbFirst;
  @BindView(R.id.rb_second) RadioButton rbSecond;
  @BindView(R.id.rb_thread) RadioButton rbThread;
  @BindView(R.id.rb_four) RadioButton rbFour;
  @BindView(R.id.tab_botton_layout) RadioGroup tabBottonLayout;
  @BindView(R.id.frameLayout) FrameLayout frameLayout;
  /**
   * switchPage calls hide on this fragment, so it must be non-null before any tab click or resume.
   * initView ensures this.
   */
  private Fragment mShowFragment;
  private FragmentManager supportFragmentManager;
  private FragmentTransaction fragmentTransaction;
  private StbSecondFragment stbSecondFragment;
  private StbThreeFragment stbThreeFragment;
  private StbFourFragment stbFourFragment;
  private Intent intent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stbmain);
    ButterKnife.bind(this);
    initView();
    initEvent();
  }

  private void initView() {
    supportFragmentManager = getSupportFragmentManager();
    // Starts from the first fragment. Any of the other three that is restored and not hidden then
    // replaces it, and if several are visible, the last in array order wins.
    mShowFragment = supportFragmentManager.findFragmentByTag(StbFirstFragment.TAG);
    for (String tag : new String[] {StbSecondFragment.TAG, StbThreeFragment.TAG, StbFourFragment.TAG}) {
      Fragment restored = supportFragmentManager.findFragmentByTag(tag);
      if (restored != null && !restored.isHidden()) {
        mShowFragment = restored;
      }
    }
    // On a fresh start no tagged fragment exists, so the first tab's fragment is added directly.
    if (mShowFragment == null) {
      mShowFragment = new StbFirstFragment();
      fragmentTransaction = supportFragmentManager.beginTransaction();
      fragmentTransaction.add(R.id.frameLayout, mShowFragment, StbFirstFragment.TAG);
      fragmentTransaction.commit();
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent lets onResume read the extras of this new request instead of the
    // intent that started the activity.
    setIntent(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    intent = getIntent();
    if (intent != null) {
      String tag = intent.getStringExtra("tag");
      String className = intent.getStringExtra("classname");
      // Both extras are required. An unknown class name is only printed, and no page switch
      // happens.
      if (tag != null && className != null) {
        try {
          Class<?> aClass = Class.forName(className);
          switchPage(tag, (Class<? extends Fragment>) aClass);
          // A radio button is checked only when the tag equals one of these four literals. Any
          // other tag still switches the page but leaves the selection as it was.
          switch (tag) {
            case "StbFirstFragment":
              rbFirst.setChecked(true);
              break;
            case "StbSecondFragment":
              rbSecond.setChecked(true);
              break;
            case "StbThreeFragment":
              rbThread.setChecked(true);
              break;
            case "StbFourFragment":
              rbFour.setChecked(true);
              break;
          }
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Clear the intent so the requested page switch is not repeated on the next resume
    setIntent(null);
  }

  private void initEvent() {
    rbFirst.setOnClickListener(v -> switchPage(StbFirstFragment.TAG, StbFirstFragment.class));
    rbSecond.setOnClickListener(v -> switchPage(StbSecondFragment.TAG, StbSecondFragment.class));
    rbThread.setOnClickListener(v -> switchPage(StbThreeFragment.TAG, StbThreeFragment.class));
    rbFour.setOnClickListener(v -> switchPage(StbFourFragment.TAG, StbFourFragment.class));
  }

  /**
   * For example, the first tap on the second tab hides the first fragment, finds nothing under
   * StbSecondFragment.TAG, creates a fragment through its public no-argument constructor, and adds
   * it under that tag. Later taps find it and only show it.
   */
  private void switchPage(String tag, Class<? extends Fragment> classes) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
    // The current fragment is hidden before mShowFragment is reassigned, because the reassignment
    // loses the reference.
    fragmentTransaction.hide(mShowFragment);
    mShowFragment = supportFragmentManager.findFragmentByTag(tag);
    if (mShowFragment != null) {
      fragmentTransaction.show(mShowFragment);
    } else {
      try {
        mShowFragment = classes.getConstructor().newInstance();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
      fragmentTransaction.add(R.id.frameLayout, mShowFragment, tag);
    }
    // A single commit applies the hide and the show or add together.
    fragmentTransaction.commit();
  }

}
