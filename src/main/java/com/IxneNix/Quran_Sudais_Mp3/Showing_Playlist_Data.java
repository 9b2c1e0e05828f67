/*
 * Plays the surahs of one saved playlist from per-verse audio files stored encrypted on external
 * storage. onResume loads the playlist by the name passed in the intent extras, sorts it and binds
 * it to the list; a tapped surah goes through the storage permission check to onSurahClick, which
 * either gathers that surah's files with creatAudioPath and plays from PlayPos or offers a
 * download. PlayAudio decrypts one file at a time into a cache file and hands it to the single
 * MediaPlayer, and onCompletion steps through the verse files and then on to the next surah of the
 * playlist. The fields PlayPos, surahPos, audiofiles and PLAYER_STATUS are shared by the buttons,
 * dialogs and completion callback, while updataprogtask moves the seek bar once a second.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.Adapters.SurahListAdapter;
import com.IxneNix.AppDialogs.Check_Connection;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Custom_Toaster.Toaster;
import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.Sort.Sort_Audio;
import com.IxneNix.Sort.Sort_Surah;
import com.IxneNix.connectionUtils.ServiceHandler;
import com.IxneNix.connectionUtils.UrlSetting;
import com.IxneNix.zipdownloaderUtils.CompleteQuranDownloader;
import com.IxneNix.zipdownloaderUtils.ZipDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Showing_Playlist_Data extends Activity
        implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnCompletionListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so its value is shared by every instance of this activity; CreateObjects sets it
     * back to 0 whenever one is created.
     */
    private static int PLAYER_STATUS;
    private static final int PLAYER_PLAYING = 1;
    private static final int PLAYER_PAUSE = 2;
    private static String SKU = "remove_ads";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private ListView surahlistview;

    private ImageView play_btn, prev_btn, next_btn;
    private SeekBar player_seekbar;
    private TextView btn_qari_selection, btn_goto_ayah;
    private View topbarMore_Btn;

    /**
     * Starts as an empty list from CreateObjects and is replaced in onResume when the intent
     * carries a playlist name.
     */
    private ArrayList<Surah> surahlist;

    /**
     * One player is reused for every file: PlayAudio resets it before each new source, and
     * onDestroy releases it.
     */
    private MediaPlayer mp;

    /**
     * Created on the main thread in onCreate, so updataprogtask runs on that thread and may touch
     * the seek bar directly.
     */
    private Handler mHandler;
    private View DropDowncontain;

    private SurahListAdapter surahlistadapter;

    private CompleteQuranDownloader compdownloader;
    private ZipDownloader zipDownloader;
    private DataManager dataManager;
    private ArrayList<QariInfo> qarilist;
    private QariInfo qariinfo;
    /**
     * audiofiles holds absolute paths and is the list PlayPos indexes; creatAudioPath fills it
     * together with audionames.
     */
    private ArrayList<String> audionames;
    private ArrayList<String> audiofiles;
    /**
     * Set by the play button and onSurahClick; the goto-verse button needs it as the upper bound
     * for the entered number.
     */
    private Surah currently_played_surah;
    private String input_text;

    private DropDown menuContainer;
    private Typeface tf;
    private ServiceHandler service_handler;
    private SqliteHelper db;
    private AdView adview;// ads view
    private InterstitialAd interstitialAd;
SharedPreferences pref;
    SharedPreferences.Editor editor;
    String playlist_name;
    private MenuItem LoadPlayList;
    int Pos;

    /**
     * Must run after setContentView and before setListenersTobutton and managemydropdown, which
     * would otherwise call methods on null views.
     */
    private void AcessViewsFromXml() {

        surahlistview = (ListView) findViewById(R.id.surahindex_listview);
        prev_btn = (ImageView) findViewById(R.id.player_prev_btn);
        play_btn = (ImageView) findViewById(R.id.player_play_btn);
        next_btn = (ImageView) findViewById(R.id.player_next_btn);
        player_seekbar = (SeekBar) findViewById(R.id.player_seekbar);
        topbarMore_Btn = findViewById(R.id.topbar_more_btn);
        btn_qari_selection = (TextView) findViewById(R.id.btn_qari_selection);//Qari selection button
        btn_goto_ayah = (TextView) findViewById(R.id.btn_goto_ayah);//Goto ayah button

    }

    /**
     * Runs before the views are looked up; qariinfo read here supplies the qari name used in every
     * media path and download check.
     */
    private void CreateObjects() {

        dataManager = new DataManager(this);
        audiofiles = new ArrayList<>();
        audionames = new ArrayList<>();


        zipDownloader = new ZipDownloader(this);
        compdownloader = new CompleteQuranDownloader(this);

        mp = new MediaPlayer();
        mHandler = new Handler();
        PLAYER_STATUS = 0;
        db = new SqliteHelper(this);
        qarilist = dataManager.getQariList();

        service_handler = new ServiceHandler(this);
        surahlist = new ArrayList<Surah>();
        qariinfo = dataManager.getQariInfo();

    }

    /**
     * Starts a download only when isSurahAudioPresent reports the files missing; if they are
     * already there, nothing happens. On success the listener rebuilds the file list and starts
     * playback.
     */
    private void DownloadAudio(final Surah surah) {
        // The audio URL is the base URL from UrlSetting.ARABIC_AUDIO_LINK, the qari link name, and
        // the surah's data link. The field is kept so isAduioPresent and DownloadAudio build the
        // same value.
        arabiczipurl = UrlSetting.getUrl(getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK) + getResources().getString(R.string.Qari_name_in_link) + "/" + surah.getAudiodatalink();

        // Expected file count handed to the presence check: the ayah count for surah 1 and one
        // more for every other surah, so a 7-ayah surah with another ID expects 8 files.
        final int ayano;
        if (surah.getSurahID() == 1) {
            ayano = surah.getSurahAyath();
        } else {
            ayano = surah.getSurahAyath() + 1;
        }
        if (!zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayano)) {
            zipDownloader.setProgressDialogMsg("Please wait " + surah.getSurahNameEng() + " audio downloading in progress.");
            zipDownloader.StartDownloading(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), false);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String msg) {
                    // Any download failure ends in the connection dialog; playback state is left
                    // as it was.
                    Check_Connection check_connection = new Check_Connection(Showing_Playlist_Data.this);
                    check_connection.showAlertDialog(Showing_Playlist_Data.this, "Internet Required!", "Internet required for data downloading to start app");
                }

                @Override
                public void onCompleteSuccessfuly() {
                    // Playback starts at file index 1 for surah 1 and at index 0 for the rest.
                    if (surah.getSurahID()==1)
                                    PlayPos = 1;
                                else
                                    PlayPos = 0;
                    // Path is the external storage root, a fixed folder, the surah ID and the qari
                    // name, with all spaces removed; surah 2 with a qari named "Ab Cd" gives
                    // ".../2/AbCd/".
                    String Media_path =( Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName() + "/").replaceAll(" ", "");
                    System.out.println("This is media path="+Media_path);
                    File dir = new File(Media_path);
                    creatAudioPath(dir);
                    if (surah.getSurahID()==1)
                                    PlayPos = 1;
                                else
                                    PlayPos = 0;


                                // selectedSurahPosition was stored by onItemClick or the play
                                // button before the download dialog opened, so the finished
                                // download plays the surah that asked for it.
                                surahPos = selectedSurahPosition;
                                PlayAudio(PlayPos);
                    surahlistadapter.notifyDataSetChanged();

                    btn_qari_selection.setText("Now Playing: " + surahlist.get(surahPos).getSurahNameEng() + ": Verse " + PlayPos +
                            "/" + (surah.getSurahAyath() - 1));
                    btn_qari_selection.setText("Now Playing: " + surahlist.get(surahPos).getSurahNameEng() + ": Verse " + PlayPos +
                            "/" + (surah.getSurahAyath()));

                }
            });
        }
    }

    /**
     * The adapter is rebuilt on every onResume, so a playlist reloaded from the database is shown
     * again in full.
     */
    private void ManageSurahList() {
        if (surahlist != null) {
            surahlistadapter = new SurahListAdapter(this, surahlist);
            surahlistview.setAdapter(surahlistadapter);
            surahlistview.setOnItemClickListener(this);
        } else {
            Toast.makeText(this, "Something is going wrong.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Also stops the seek bar updates. PLAYER_STATUS is left as it is; the play button's switch
     * sets it itself.
     */
    private void PauseAudio() {
        mp.pause();
        System.out.println("position in pausing audio" + PlayPos);
        play_btn.setBackgroundResource(R.drawable.play_btn);
        mHandler.removeCallbacks(updataprogtask);
    }

    /**
     * Reads the whole encrypted file and writes the decrypted bytes to track.mp3 under the cache
     * folder NewOne. Every call overwrites that same file, so only the track being played exists
     * decrypted at any time.
     */
    public File decrypt_new(String filepath) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        File encrpted_file = new File(filepath);
        File tempDir = new File(getCacheDir(), "NewOne");
        // mkdir creates just this one level, which is enough because getCacheDir already exists.
        if (!tempDir.isDirectory()) {
            tempDir.mkdir();
        }
        FileInputStream file = new FileInputStream(encrpted_file);
        File decrypted_file = new File(tempDir, "track.mp3");

        FileOutputStream outStream = new FileOutputStream(decrypted_file);

        // The key is the platform-default byte encoding of this string; SecretKeySpec with AES
        // needs 16, 24 or 32 bytes, otherwise init throws InvalidKeyException.
        byte[] keyBytes = "YOUR_16_BYTE_KEY".getBytes();
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        // A bare "AES" transformation leaves mode and padding to the provider's default, which
        // must match how the files were encrypted.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outStream, cipher);

        byte[] buf = new byte[1024];
        int read;
        // Copies in 1024-byte chunks until read returns -1 at end of file; write only passes the
        // bytes actually read.
        while ((read = file.read(buf)) != -1) {
            cipherOutputStream.write(buf, 0, read);
        }
        file.close();
        outStream.flush();
        // Closing the cipher stream makes the cipher emit its final block and closes outStream;
        // without it the end of the track would be missing.
        cipherOutputStream.close();

        return decrypted_file;
    }
    /**
     * Rebuilds arabiczipurl and the expected file count, then lets ZipDownloader decide; here
     * surah 9 expects its ayah count and the others one more, so a 7-ayah surah expects 8.
     */
    private boolean isAduioPresent(Surah surah) {
        final int ayathno;
        arabiczipurl = UrlSetting.getUrl(getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK) + getResources().getString(R.string.Qari_name_in_link) + "/" + surah.getAudiodatalink();

        if (surah.getSurahID() == 9) {
            ayathno = surah.getSurahAyath();
        } else {
            ayathno = surah.getSurahAyath() + 1;
        }
        return zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayathno);

    }
    /**
     * Plays audiofiles[position] and updates the highlight, the play button and the label. Any
     * failure, including an index outside audiofiles or a decryption error, is only logged,
     * leaving the player and the UI unchanged.
     */
    private void PlayAudio(int position) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(decrypt_new(audiofiles.get(position)));
            FileDescriptor fileDescriptor = fileInputStream.getFD();
            // reset returns the player to its idle state, since setDataSource throws
            // IllegalStateException on a player that already has a source.
            mp.reset();
            mp.setDataSource(fileDescriptor);
            // prepare is synchronous here, so start can follow at once.
            mp.prepare();
            mp.start();
            // The highlight follows surahPos, so callers must set surahPos before calling.
            surahlistadapter.setPlayingpos(surahPos);
            surahlistadapter.notifyDataSetChanged();
            mp.setOnCompletionListener(this);
            play_btn.setBackgroundResource(R.drawable.pause);
           int  verseNo=position+1;
            // Surah 9 has no bismillah file, so it shows the verse as position + 1 out of the full
            // file count. Every other surah shows one less on both numbers, so the first file is
            // not counted as a verse. For example, position 3 with 8 files shows "Verse 3/7".
            if(surahlist.get(surahPos).getSurahID()==9) {
                btn_qari_selection.setText("Now Playing: " + surahlist.get(surahPos).getSurahNameEng() + ": Verse " + verseNo+
                        "/" + audiofiles.size());
            }else {
                btn_qari_selection.setText("Now Playing: " + surahlist.get(surahPos).getSurahNameEng() + ": Verse " + (verseNo - 1) +
                        "/" + (audiofiles.size() - 1));
            }
            PLAYER_STATUS = PLAYER_PLAYING;
            // The player keeps its own duplicate of the descriptor once setDataSource returns, so
            // the stream can be closed after prepare without stopping playback.
            fileInputStream.close();
            // Each call posts one more progress run; removeCallbacks in PauseAudio and elsewhere
            // drops all pending runs at once.
            UpdateProgress();

        } catch (Exception e) {
            Log.d("TAG", "Player error " + e.toString());
        }

    }

    /**
     * Does nothing on the last file; it never wraps to the first file or moves to another surah.
     */
    private void PlayNextAudio() {
        if (PlayPos < (audiofiles.size() - 1)) {
            PlayPos++;
            System.out.println("position in play next audio audio" + PlayPos);

            PlayAudio(PlayPos);
        }
    }

    /**
     * Resumes from the paused position without reloading or decrypting the file again.
     */
    private void PlayPauseAudio() {
        mp.start();
        play_btn.setBackgroundResource(R.drawable.pause);
        UpdateProgress();
    }

    /**
     * At index 0 the press is ignored.
     */
    private void PlayPrevAudio() {
        if (PlayPos > 0) {
            PlayPos--;
            PlayAudio(PlayPos);
        }
    }

    private void UpdateProgress() {
        mHandler.postDelayed(updataprogtask, 1000);
    }

    private void setListenersTobutton() {
        prev_btn.setOnClickListener(this);
        play_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        player_seekbar.setOnSeekBarChangeListener(this);

        // Playback is paused before the dialog so the jump starts from silence; without a surah
        // chosen first, only a toast is shown.
        btn_goto_ayah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PauseAudio();
                menuContainer.hideMenu();
                if (currently_played_surah != null)
                    Show_Goto_Dialog("Goto Verse", "Enter specific verse number from 1 to " + currently_played_surah.getSurahAyath());
                else {
                    new Toaster(Showing_Playlist_Data.this).Custom_Toast("Play the Surah First");
                }
            }
        });


    }

    /**
     * Shows "Now Playing" with PlayPos over the ayah count less one, so PlayPos 0 in a 7-ayah
     * surah reads "Verse 0/6". surahlist must hold an entry at surahPos, or get throws.
     */
    private void setTextToViews() {
        final Surah surah = surahlist.get(surahPos);
        int ayaths = Integer.parseInt("" + surahlist.get(surahPos).getSurahAyath());
        int id = Integer.parseInt("" + surahlist.get(surahPos).getSurahID());
        btn_qari_selection.setText("Now Playing: " + surahlist.get(surahPos).getSurahNameEng() + ": Verse " + PlayPos +
                "/" + (surah.getSurahAyath() - 1));
        // A marquee scrolls only when the view is single-line and selected, so all three settings
        // are needed together.
        btn_qari_selection.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        btn_qari_selection.setSelected(true);
        btn_qari_selection.setSingleLine(true);
        String surahNameEng = surahlist.get(surahPos).getSurahNameEng().toString();


    }

    /**
     * Runs on every onResume: loads the banner and a fresh interstitial that the play button shows
     * when the user pauses.
     */
    private void showAds() {
        adview = (AdView) findViewById(R.id.adview);
        AdRequest interad = new AdRequest.Builder().build();
        adview.loadAd(interad);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);

        AdRequest interAds = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interAds);
    }

    /**
     * Holds the radio choice between the single-choice click and the Yes button.
     */
    private boolean full_download = false;

    private void showDownloadingdialog(final Surah surah) {
        final CharSequence[] items = {"Download this Surah", "Download Full Quran Audio"};

// Creating and Building the Dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Download Required");

        // The preselected item 0 agrees with full_download starting as false.
        alertDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    full_download = false;
                }
                if (item == 1) {
                    full_download = true;
                }
            }
        });
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Yes starts either the full download through CompleteQuranDownloader or just this
                // surah through DownloadAudio.
                if (full_download) {
                    compdownloader.StartDownloading();
                } else if (!full_download) {
                    DownloadAudio(surah);
                }
                // The choice is reset, here and on No, so the next dialog starts from "this Surah" again.
                full_download = false;
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                full_download = false;
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void showExitDialog() {
        final Dialog exitDialog = new Dialog(this);
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button but_exit = (Button) exitDialog.findViewById(R.id.ExitDialog_Exit_btn);
        Button but_return = (Button) exitDialog.findViewById(R.id.ExitDialog_return_btn);
        but_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.cancel();
                exitDialog.dismiss();
            }
        });
        but_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.cancel();
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.show();
    }

    /*creating runnable object for update the progressbar        */

    private Runnable updataprogtask = new Runnable() {

        @Override
        public void run() {

            // Both values are in milliseconds, so the seek bar's scale is the track length and its
            // progress can go straight to seekTo.
            int total = mp.getDuration();
            int current = mp.getCurrentPosition();

            player_seekbar.setMax(total);
            player_seekbar.setProgress(current);

            // Reposts itself, so the loop runs every second until removeCallbacks is called.
            mHandler.postDelayed(this, 1000);
        }
    };

// Rate app dialog
    public void Rate_app_Dialog() {
        // Stores "dont_show" for Never and Rate and "show" for Later through DataManager; the
        // dialog can't be cancelled by tapping outside, so one of the three buttons must be
        // pressed.
        final Dialog rateDialog = new Dialog(this);
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.rate_app_dialog);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button but_rate = (Button) rateDialog.findViewById(R.id.RateDilog_rate_btn);
        Button but_never = (Button) rateDialog.findViewById(R.id.RateDialog_Never_btn);
        Button but_later = (Button) rateDialog.findViewById(R.id.RateDialog_Later_btn);
        but_never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataManager.setRateAppTag("dont_show");
                rateDialog.cancel();
                rateDialog.dismiss();
            }
        });
        but_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataManager.setRateAppTag("show");
                rateDialog.cancel();
                rateDialog.dismiss();
            }
        });
        but_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.cancel();
                rateDialog.dismiss();

                dataManager.setRateAppTag("dont_show");


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        rateDialog.show();
    }

    @Override
    public void onBackPressed() {
        PauseAudio();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each player button hides the dropdown first so it doesn't stay open over the list.
        if (v == prev_btn) {
            menuContainer.hideMenu();
            PlayPrevAudio();
        } else if (v == play_btn) {
            menuContainer.hideMenu();
            // Counts play presses; only the first press sets the starting PlayPos, so later
            // presses resume where playback stopped. onCompletion sets it back to 0.
            first_time_pressed++;
            final Surah surah = surahlist.get(surahPos);
            currently_played_surah = surah;

            // The folder is read again on every press, so audiofiles always matches the surah at
            // surahPos before PlayAudio indexes it.
            String Media_path =( Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName() + "/").replaceAll(" ", "");
            System.out.println("This is media path="+Media_path);
            File dir = new File(Media_path);
            creatAudioPath(dir);

            if (isAduioPresent(surah))
            {
                if (first_time_pressed == 1) {
                                if (surah.getSurahID()==1)
                                    PlayPos = 1;
                                else
                                    PlayPos = 0;
                            }
                    // PLAYER_STATUS works as a small state machine: 0 means stopped or never
                    // started, PLAYER_PLAYING means playing, and anything else means paused. Each
                    // case sets the next state for the following press of the play button.
                    switch (PLAYER_STATUS) {
                        case 0:
                            PlayAudio(PlayPos);
                            PLAYER_STATUS = PLAYER_PLAYING;
                            break;
                        case PLAYER_PLAYING:
                            PauseAudio();
                            // The interstitial appears on pause only when ads aren't removed and
                            // one has finished loading; otherwise the pause goes ahead silently.
                            if (!dataManager.isAdsRemoved()) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                            PLAYER_STATUS = PLAYER_PAUSE;
                            break;
                        default:
                            PlayPauseAudio();
                            if (!dataManager.isAdsRemoved()) {
                                // A new request after resuming gets another interstitial ready for
                                // the next pause.
                                AdRequest interAds = new AdRequest.Builder().build();
                                interstitialAd.loadAd(interAds);
                            }
                            PLAYER_STATUS = PLAYER_PLAYING;
                            break;
                    }




            } else {
                // The surah is not on the device, so its download is offered.
                selectedSurahPosition = surahPos;
                showDownloadingdialog(surah);

            }
        }
        else if (v == next_btn) {
            menuContainer.hideMenu();
            PlayNextAudio();
        }
         else if (v == DropDowncontain) {

        }
    }

    // Automatic playing of next Surah after completing the current one
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // On the last file of a surah, playback moves to the next playlist entry, unless this was
        // the last entry; a 12-entry playlist stops after index 11.
        if (PlayPos == (audiofiles.size()-1)){

            surahlistadapter.setPlayingpos(surahPos);
            surahlistadapter.notifyDataSetChanged();
            int last_surah_index=surahlist.size()-1;
            if(surahPos!=last_surah_index)
            {
                // surahPos moves first because play_playlist and PlayAudio read it; if the next
                // surah's audio is missing, play_playlist plays nothing and surahPos stays on that
                // entry.
                surahPos++;
                play_playlist(surahPos);
                return;
            }else
            {
                // PlayPos still equals the last index, so control falls through to the reset
                // branch below.
                PauseAudio();
            }

        }
            // Advances to the next file within the same surah. When no file is left, the player is
            // reset, the progress updates stop, and the state and press count go back to 0 so the
            // next press of play starts the surah over.
            if (PlayPos < (audiofiles.size() - 1)) {
                ++PlayPos;
                System.out.println("in unknown chekc");

                PlayAudio(PlayPos);
            } else {
                mediaPlayer.reset();
                play_btn.setBackgroundResource(R.drawable.play_btn_bg);
                mHandler.removeCallbacks(updataprogtask);
                PLAYER_STATUS = 0;
                first_time_pressed = 0;
                player_seekbar.setProgress(0);
            }
    }
    /**
     * Order matters: objects first, views next, then listeners and the dropdown, which both use
     * the views just found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.drawer_layout);
        // FLAG_SECURE stops screenshots and screen recording of this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        CreateObjects();
        AcessViewsFromXml();
        setListenersTobutton();
        managemydropdown();


    }
    @Override
    protected void onDestroy() {
        // The player goes with the screen, so no old player keeps playing or holds its resources.
        mHandler.removeCallbacks(updataprogtask);
        // The callbacks are removed first because updataprogtask calls getDuration, which would
        // fail on a released player.
        mp.release();
        super.onDestroy();
    }

        /**
         * Reloads the playlist on every resume, so changes made in Surah_Selection are shown on
         * return; without extras the earlier surahlist stays.
         */
        @Override
        protected void onResume() {
            super.onResume();

             Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                //The key argument here must match that used in the other activity
                playlist_name  = extras.getString("playlist_name");
                System.out.println("plalist_name in showing=" + playlist_name);
                // Sort_Surah puts the stored entries in order before the adapter and surahPos
                // indexes use them.
                surahlist = db.getPlaylist_data(playlist_name);
                Sort_Surah sorting = new Sort_Surah();
                Collections.sort(surahlist, sorting);
            }
            ManageSurahList();
            setTextToViews();
            showAds();



      // The drawer's selection listener is attached only when the more button opens the drawer.
      topbarMore_Btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
              drawer.openDrawer(Gravity.LEFT);

              NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
              navigationView.setNavigationItemSelectedListener(Showing_Playlist_Data.this);

              Menu menu = navigationView.getMenu();
              LoadPlayList = menu.findItem(R.id.load_playlist);
              LoadPlayList.setTitle("Edit PlayList");
          }
      });
    }

    /**
     * Carries the tapped index across the permission request, since onRequestPermissionsResult
     * receives no position.
     */
    private int selectedSurahPosition = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Playback waits for the storage permission; checkRumTimePermissions calls onSurahClick
        // straight away when it is already granted.
        selectedSurahPosition = position;
        checkRumTimePermissions();

    }

    /**
     * Pauses, records the surah, and plays it from its starting file if present; otherwise it
     * opens the download dialog. surahPos changes only on the present branch, and a finished
     * download takes it from selectedSurahPosition.
     */
    public void onSurahClick() {

        final int position = selectedSurahPosition;
        menuContainer.hideMenu();
        PauseAudio();
        final Surah surah = surahlist.get(position);
        currently_played_surah = surah;
        if (isAduioPresent(surah)) {
            surahPos = position;
            surahlistadapter.setPlayingPosition(position);
            surahlistadapter.notifyDataSetChanged();
            if (surah.getSurahID()==1)
                PlayPos = 1;
            else
                PlayPos = 0;

            String Media_path =( Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName() + "/").replaceAll(" ", "");
            System.out.println("This is media path="+Media_path);
            File dir = new File(Media_path);
            creatAudioPath(dir);
            PlayAudio(PlayPos);
        } else {
            showDownloadingdialog(surah);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(updataprogtask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(updataprogtask);

        // Progress is already in milliseconds because the max was set from getDuration.
        mp.seekTo(seekBar.getProgress());

        UpdateProgress();
    }

    /**
     * Collects every .mp3 under dir, going into subfolders; a missing or unreadable folder makes
     * listFiles return null and leaves both lists empty.
     */
    public void creatAudioPath(File dir) {
        audionames.clear();
        audiofiles.clear();

        String msqPattern = ".mp3";
        final File[] listFile = dir.listFiles();
        if (listFile != null) {
            System.out.println("in not null listfile");
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    System.out.println("in listfile director");
                    creatAudioPath(listFile[i]);
                } else {
                    // The suffix match is case-sensitive, so ".MP3" files are skipped.
                    if (listFile[i].getName().endsWith(msqPattern)) {
                        audionames.add(listFile[i].getName());
                        audiofiles.add(listFile[i].getAbsolutePath());

                    }
                }
            }
        }
        // Only audiofiles is sorted; audionames keeps listing order. PlayPos indexes the sorted
        // order that Sort_Audio gives.
        Sort_Audio sorting = new Sort_Audio();
        Collections.sort(audiofiles, sorting);
    }

    /**
     * Written by isAduioPresent and DownloadAudio before each use.
     */
    String arabiczipurl;

    /*dropdown menu manage properties*/
    private void managemydropdown() {
        DropDowncontain = findViewById(R.id.dropdownContainer);
        menuContainer = new DropDown(this, DropDowncontain);
        menuContainer.tv_load_playlist.setText("Edit playlist");
        btn_qari_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuContainer.showHideMenu();
            }
        });


        // Every handler except onMoreQuranClick pauses and hides the menu before opening another
        // screen.
        menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

            @Override
            public void onRateUs() {
                PauseAudio();
                menuContainer.hideMenu();
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateintent);
            }

            @Override
            public void onMoreAppClick() {
                PauseAudio();
                menuContainer.hideMenu();
                String MARKET = getResources().getString(R.string.more_app_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(MARKET));
                startActivity(i);
            }

            @Override
            public void onFblikeClick() {
                PauseAudio();
                menuContainer.hideMenu();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page.one"));
                startActivity(browserIntent);
            }

            @Override
            public void onQariSelect() {
                PauseAudio();
                menuContainer.hideMenu();
                qariSelectionDialog = new QariSelectionDialog(Showing_Playlist_Data.this);
                qariSelectionDialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
                    @Override
                    public void onqarilistclick(QariInfo qariInfo) {
                        // The choice is stored before recreate, so the new instance reads it back
                        // through getQariInfo in CreateObjects.
                        dataManager.storeQariInfo(qariInfo);
                        btn_goto_ayah.setText(qariInfo.getQariName());
                        surahlistadapter.notifyDataSetChanged();
                        qariSelectionDialog.dismiss();
                        // The activity is recreated to rebuild the player, the lists and the
                        // dropdown with the newly stored qari.
                        recreate();
                    }
                });
                qariSelectionDialog.show();
            }

            @Override
            public void onCreatePlayList() {
                PauseAudio();
                menuContainer.hideMenu();

                Intent intent = new Intent(Showing_Playlist_Data.this, Surah_Selection.class);
                startActivity(intent);

            }

            @Override
            public void onLoadPlayList() {
                PauseAudio();
                menuContainer.hideMenu();
                Intent intent = new Intent(Showing_Playlist_Data.this, Surah_Selection.class);
                intent.putExtra("showing_playlist_data", "showing_playlist_data");
                intent.putExtra("playlist_name", playlist_name);
                startActivity(intent);
            }

            @Override
            public void onMoreQuranClick() {
                Intent inte = new Intent(Showing_Playlist_Data.this, MoreQuransActivity.class);
                startActivity(inte);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    QariSelectionDialog qariSelectionDialog;

    /**
     * PlayPos indexes audiofiles and surahPos indexes surahlist; both start at 0 for a new
     * instance.
     */
    private int PlayPos = 0;
    private int surahPos = 0;
    int first_time_pressed = 0;

    /**
     * Used by onCompletion to move on to the next entry. Unlike onSurahClick it doesn't pause,
     * offer a download or set surahPos and currently_played_surah, so the caller must set surahPos
     * first.
     */
    public void play_playlist(int posi) {

        final Surah surah = surahlist.get(posi);


        if (isAduioPresent(surah)) {

            surahlistadapter.setPlayingPosition(posi);
            surahlistadapter.notifyDataSetChanged();
            if (surah.getSurahID()==1)
                PlayPos = 1;
            else
                PlayPos = 0;

            String Media_path =( Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName() + "/").replaceAll(" ", "");
            System.out.println("This is media path="+Media_path);
            File dir = new File(Media_path);

            creatAudioPath(dir);
            PlayAudio(PlayPos);


        }


    }

    public void Show_Goto_Dialog(String heading, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(heading);
        alert.setMessage(message);

// Set an EditText view to get user input
        final EditText input = new EditText(this);
        input.setGravity(Gravity.CENTER);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        // The length filter allows at most three digits, so parseInt below can't overflow.
        FilterArray[0] = new InputFilter.LengthFilter(3);
        input.setFilters(FilterArray);


        alert.setView(input);

        String dialog_but_text = "Go";
        alert.setPositiveButton(dialog_but_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                input_text = input.getText().toString();

                if (!input_text.matches("")) {
                    // The number input type lets only digits through, so the parse succeeds on any
                    // non-empty text.
                    int ayah_no = Integer.parseInt(input.getText().toString());
                    try {
                        // The entered number is checked against the surah's ayah count. It is then
                        // the index into audiofiles, less one for surah 9, which has no bismillah file.
                        if (ayah_no >= 1 && ayah_no <= currently_played_surah.getSurahAyath()) {

                            // For ayah 5, surah 9 plays index 4 and any other surah plays index 5.
                            PlayPos = surahlist.get(surahPos).getSurahID() == 9 ? ayah_no - 1 : ayah_no;
                            PlayAudio(PlayPos);
                        } else {
                            Toaster toast = new Toaster(Showing_Playlist_Data.this);
                            toast.Custom_Toast("Please enter specific verse number from 1 to " + currently_played_surah.getSurahAyath());
                        }
                    } catch (Exception e) {
                    }

                } else if (input_text.matches("")) {
                    new Toaster(Showing_Playlist_Data.this).Custom_Toast("Please write playlist name first");
                    // An empty entry shows a toast and opens the same dialog again.
                    Show_Goto_Dialog(heading, message);
                }

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alert.show();
    }


    /**
     * From API 23 storage access is granted at run time; below that it comes at install, so
     * playback goes straight on. Request code 45 must match the case in
     * onRequestPermissionsResult.
     */
    public void checkRumTimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45);
            } else {
                onSurahClick();
            }
        } else {
            onSurahClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 45: {
                // grantResults can be empty when the request is interrupted, which is handled as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onSurahClick();

                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Showing_Playlist_Data.this);
                    alertDialog.setTitle("Permission Denied");
                    alertDialog.setMessage("You must have to allow this permission to download Audio To Allow this Permission Go into Application Manager -> AlQuran MP3 -> Permissions and allow permission of Storage");

                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                return;
            }
        }
    }

@Override
public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // Handle navigation view item clicks here.

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    // The drawer is closed before any item is handled, so it isn't left open behind a new screen.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
        drawer.closeDrawer(GravityCompat.START);
    }

    int id = item.getItemId();

    if (id == R.id.create_playlist) {
        PauseAudio();

        Intent intent = new Intent(Showing_Playlist_Data.this, Surah_Selection.class);
        startActivity(intent);

    } else if (id == R.id.load_playlist) {
        PauseAudio();

        // Sets the dropdown's label the same way managemydropdown does before opening the editor.
        menuContainer.tv_load_playlist.setText("Edit playlist");
        Intent intent = new Intent(Showing_Playlist_Data.this, Surah_Selection.class);
        intent.putExtra("showing_playlist_data", "showing_playlist_data");
        intent.putExtra("playlist_name", playlist_name);
        startActivity(intent);
    }
    else if (id == R.id.rate_us) {
        PauseAudio();

        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Without an app for the market URI, ActivityNotFoundException sends the same request to
        // the web store page instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    } else if (id == R.id.more_app) {
        PauseAudio();

        String MARKET = getResources().getString(R.string.more_app_link);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(MARKET));
        startActivity(i);
    } else if (id == R.id.like_on_fb) {
        PauseAudio();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page.two/"));
        startActivity(browserIntent);
    }  else if (id == R.id.share) {
        // The shared text is the app title and its store page, built from the package name.
        String pkg_name = "Tilawat Quran Sudais Mp3\nhttps://play.google.com/store/apps/details?id=" + getPackageName();

        ShareMsg(pkg_name);
    }

    // Returning false leaves the tapped item unhighlighted in the drawer.
    return false;
}

    /**
     * An empty subject is sent; the chooser lets the user pick the app that receives the plain
     * text.
     */
    private void ShareMsg(String pkg_name) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = "";

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, pkg_name);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void QuranAppIntent(String package_name) {

        Intent intent = getPackageManager().getLaunchIntentForPackage(package_name);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } //We found the activity now start the activity
        else {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setData(Uri.parse("market://details?id=" + package_name));
            startActivity(intent1);
        }
    }

}
