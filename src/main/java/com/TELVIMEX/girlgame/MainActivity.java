/*
 * Main menu with six room buttons. Each tap goes through AdsLoader.showInter, and when its
 * callback runs, DressActivity starts with a background image name and a room name as extras.
 * While the activity is in the foreground, the buttons play a repeating Tada animation; onResume
 * starts it and onPause halts it through the shared activityVisible flag. Back shows a rating
 * dialog unless it has been turned off, and dismissing that dialog then finishes the activity.
 */
package com.TELVIMEX.girlgame;

import Callbacks.UCallback;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import utils.AdsLoader;
import utils.Uscreen;
import utils.prefloader;

public class MainActivity extends AppCompatActivity {

    ImageView nightClub;
    ImageView mall;
    ImageView home;
    ImageView shopping;
    ImageView school;
    ImageView bg;
    ImageView christmas;

    boolean alreadyChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nightClub = findViewById(R.id.nightClub);
        bg = findViewById(R.id.bg);
        mall = findViewById(R.id.mall);
        home = findViewById(R.id.home);
        shopping = findViewById(R.id.shopping);
        school = findViewById(R.id.school);
        christmas = findViewById(R.id.christmas);

        setupButtons();
        AdsLoader.loadInter();




    }

    /**
     * Set in onResume and cleared in onPause. Every delayed start and every animation restart
     * checks it, so the loops end once the activity leaves the foreground.
     */
    boolean activityVisible = false;

    /**
     * The null check covers a pause before onCreate has bound the views. Each button gets a
     * zero-length Tada, and the cleared activityVisible keeps animateView's end callbacks from
     * starting another round.
     */
    void cancelAnimations(){
        if(nightClub== null){
            return;
        }

        YoYo.with(Techniques.Tada).duration(0).playOn(nightClub);
        YoYo.with(Techniques.Tada).duration(0).playOn(school);
        YoYo.with(Techniques.Tada).duration(0).playOn(home);
        YoYo.with(Techniques.Tada).duration(0).playOn(shopping);
        YoYo.with(Techniques.Tada).duration(0).playOn(mall);
        YoYo.with(Techniques.Tada).duration(0).playOn(christmas);

    }

    /**
     * Staggers the buttons 200 ms apart, from 0 ms for nightClub to 1000 ms for christmas, so they
     * bounce in sequence.
     */
    void startAnimation(){
        startViewAnimation(nightClub,0);
        startViewAnimation(mall,200);
        startViewAnimation(home,400);
        startViewAnimation(shopping,600);
        startViewAnimation(school,800);
        startViewAnimation(christmas,1000);
    }

    void startViewAnimation(View view , int delay){
        // The flag is read when the start is posted; animateView's end callback reads it again
        // before any repeat.
        if(activityVisible){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateView(view);
                }
            },delay);
        }

    }
    /**
     * Each round waits 2000 ms, plays for 1000 ms, and on end restarts the same animator while the
     * activity is visible.
     */
    void animateView(View view){

        YoYo.with(Techniques.Tada).duration(1000).delay(2000)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        if(activityVisible){
                            animator.start();
                        }

                    }
                })
                .playOn(view);
    }

    /**
     * Loads every image through Glide and wires each button to its room. Each call to nextActivity
     * passes a background file and a room name, numbered room1 to room6.
     */
    void setupButtons(){

        Glide.with(this).load(R.drawable.background_menu).into(bg);

        Glide.with(this).load(R.drawable.nightclub_button).into(nightClub);
        Glide.with(this).load(R.drawable.mall_button).into(mall);
        Glide.with(this).load(R.drawable.home_button).into(home);
        Glide.with(this).load(R.drawable.shopping_button).into(shopping);
        Glide.with(this).load(R.drawable.school_button).into(school);
        Glide.with(this).load(R.drawable.holiday_button).into(christmas);

        nightClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity("room1.jpg","room1");
            }
        });


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity("room2.jpg","room2");
            }
        });


        mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity("room3.jpg","room3");
            }
        });


        shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity("room4.jpg","room4");
            }
        });


        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity("room5.jpg","room5");
            }
        });


        christmas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity("room6.jpg","room6");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        startAnimation();
        if(!alreadyChecked){
            alreadyChecked = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible =false;
        cancelAnimations();
    }



    /**
     * DressActivity starts only when AdsLoader invokes this callback, with NEW_TASK set on the
     * intent.
     */
    private void nextActivity(String bg , String res){
        AdsLoader.showInter(new UCallback() {
            @Override
            public void onClick(Object obj) {
                Intent intent = new Intent(MainActivity.this,DressActivity.class);
                intent.putExtra("bg",bg);
                intent.putExtra("res",res);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * A true return means the dialog is showing and will finish this activity when dismissed, so
     * the default back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        if (!showRateusDialog(true,false,this)) {
            super.onBackPressed();
        }
    }

    /**
     * Returns false and shows nothing when rateUsNever or rated is stored as 1, unless force is
     * set. Otherwise it shows the dialog and returns true. With close set, every dismissal,
     * whether by a button, a rating or a cancel, finishes the activity.
     */
    public static boolean showRateusDialog(boolean close,boolean force , Activity activity) {

        if(prefloader.LoadPref("rateUsNever")==1 || prefloader.LoadPref("rated")==1){
            if(!force){
                return false;
            }
        }



        Dialog d = new Dialog(activity);
        d.setContentView(R.layout.rate_us_layout);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        d.show();

        Uscreen.Init(activity);

        RatingBar ratingBar = d.findViewById(R.id.ratingBar);


        ViewGroup.LayoutParams lp = d.findViewById(R.id.bg).getLayoutParams();
        // The dialog's background view takes 80% of Uscreen.width, for example 864 px on a 1080 px
        // screen.
        lp.width = (int) (Uscreen.width *0.8);



        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e("tag1","rating "+rating);
                // A rating above 3.5 marks the dialog never to show again and opens the store
                // page. A lower rating only closes it, so it comes back on the next back press.
                if(rating>3.5){
                    prefloader.SavePref("rateUsNever","1");
                    rateApp();
                    d.dismiss();
                }else{
                    d.dismiss();
                }
            }
        });


        d.findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like a high rating: the stored flag makes later back presses skip the
                // dialog.
                prefloader.SavePref("rateUsNever","1");
                rateApp();
                d.dismiss();

            }
        });
        d.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });



        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every dismissal, so close decides whether leaving the dialog also
                // leaves the screen.
                if(close){
                    activity.finish();
                }
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsLoader.finish();
    }

    /**
     * Uses the application context through App.app so that static dialog code can call it;
     * starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. The market
     * scheme targets an installed store app, and the web page is the fallback when nothing handles
     * it.
     */
    private static void rateApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.app.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.app.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // Started from the application context, so the fallback needs a new task as well
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + App.app.getPackageName()));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.app.startActivity(webIntent);
        }
    }

}
