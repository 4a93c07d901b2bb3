/*
 * A command-line entry point that starts PlcServer on the unfiltered sample file, so the sample's
 * alarm and history lines stay in. It sets the proxy properties, then runs the nested Screen test
 * through JUnitCore so Robolectric provides an Android environment. Screen launches the manifest's
 * launcher and prints the visible text of its view tree. With a serial set, it also logs in and
 * prints the screen that opens. Failures are printed as stack traces, and the exit code is 0 only
 * if every test passed.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import plc.PlcServer;

/**
 * Starts the PLC stand-in with stubs/server/plc/sample.txt, launches the manifest's launcher
 * under Robolectric and prints the screen. With -Dserial=.. -Dpass=.. it logs in and prints the
 * screen that opens.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        PlcServer plc = new PlcServer(0, Paths.get("stubs/server/plc/sample.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plc.getPort()));
        // runClasses returns only after Screen has finished; exceptions in it become failures in
        // the result instead of escaping.
        Result result = JUnitCore.runClasses(Screen.class);
        plc.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only EditText shows its hint. CheckBox is also a TextView, so it is printed in this
            // same branch with its mark in front.
            String hint = view instanceof EditText && text.getHint() != null ? " (" + text.getHint() + ")" : "";
            String checked = view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(indent + checked + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = PlcTestSupport.start(launch).get();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            String serial = System.getProperty("serial");
            if (serial != null && !serial.isEmpty()) {
                // pass is null when -Dpass is not given; submit then passes null to setText.
                Activity next = PlcTestSupport.submit(activity, serial, System.getProperty("pass"));
                // Only a BaseFragmentActivity waits for its first reading; any other screen is
                // printed as soon as it is set up.
                if (next instanceof BaseFragmentActivity) {
                    PlcTestSupport.loaded((BaseFragmentActivity) next);
                }
                System.out.println("== " + next.getClass().getSimpleName());
                print(next.getWindow().getDecorView(), "");
            }
        }
    }
}
