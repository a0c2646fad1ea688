// Stand-in for the Fragmentation library's SupportActivity (not served by a registry): the app's activities only need it as their AppCompatActivity base.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
