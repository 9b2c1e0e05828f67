/*
 * Plays ayah audio files kept on the device in encrypted form for a list of surahs, downloading a
 * surah's archive (or the whole set) when its files are absent, and adds ads, a rate prompt, a
 * navigation drawer and scheduled notifications around that. Tapping a surah or pressing play
 * rebuilds audiofiles from that surah's folder through creatAudioPath, then PlayAudio decrypts one
 * file into the cache and hands it to the single MediaPlayer, and onCompletion steps through the
 * list. PlayPos (index into audiofiles), surahPos (index into surahlist) and the static
 * PLAYER_STATUS are shared playback state that the buttons, dialogs and menu handlers all read and
 * change, so creatAudioPath has to run before PlayAudio for a new surah. A Handler runnable polls
 * the player once a second to move the seek bar. The last positions are written to shared
 * preferences on exit and read back in onResume and by the drawer's save item.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.Adapters.SurahListAdapter;
import com.IxneNix.AppDialogs.Check_Connection;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.BroadCastReciever.BroadCastReciever;
import com.IxneNix.Custom_Toaster.Toaster;
import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.ReminderNotification.ReminderService;
import com.IxneNix.Sort.Sort_Audio;
import com.IxneNix.broadcast.NotificationBroadCast;
import com.IxneNix.broadcast.RSSPullService;
import com.IxneNix.connectionUtils.ServiceHandler;
import com.IxneNix.connectionUtils.UrlSetting;
import com.IxneNix.zipdownloaderUtils.CompleteQuranDownloader;
import com.IxneNix.zipdownloaderUtils.ZipDownloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * The activity acts as the listener for list taps, the three transport buttons, the seek bar,
 * player completion and drawer items, so the matching callbacks below all read and change the same
 * playback fields.
 */
public class SurahPlayerActivity extends Activity implements android.widget.AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener,
        android.view.View.OnClickListener,
        MediaPlayer.OnCompletionListener, NavigationView.OnNavigationItemSelectedListener {


	private ImageView prev_btn, play_btn, next_btn;
	private SeekBar player_seekbar;
	private TextView btn_qari_selection, btn_goto_ayah;
	private ListView surahlistview;

	private SurahListAdapter surahlistadapter;

	/**
	 * Current qari from DataManager; its name is part of both the download presence check and the
	 * on-disk media folder.
	 */
	private QariInfo qariinfo;
	private Surah currently_played_surah;
	/**
	 * Rebuilt by creatAudioPath for one surah at a time: audiofiles holds absolute paths sorted
	 * with Sort_Audio, and PlayPos indexes into it.
	 */
	private ArrayList<String> audiofiles, audionames;
	private ArrayList<Surah> surahlist;
	private ArrayList<QariInfo> qarilist;
	private Typeface tf;

	private File cachedir;

	private View DropDowncontain;

	private ProgressDialog pDialog;
	private MediaPlayer mp;
	private Handler mHandler;
	/**
	 * Counts play presses since the last finished surah; only the first press (value 1) moves
	 * PlayPos to the surah's start, and later presses keep the current position.
	 */
	private int first_time_pressed = 0;
	int Pos;
	/**
	 * Index into audiofiles of the file playing or about to play.
	 */
	private int PlayPos = 0;
	/**
	 * Index into surahlist of the surah whose files are loaded; saved as S_Id on exit.
	 */
	private int surahPos = 0;
	/**
	 * Index of the surah the user tapped; DownloadAudio's success callback copies it into
	 * surahPos, so it must be set before a download starts.
	 */
	private int selectedSurahPosition = 0;

	private String arabiczipurl;
	private DataManager dataManager;
	private InterstitialAd interstitialAd;

	private AdView adview;
	QariSelectionDialog qariSelectionDialog;
	private LoadPlayListDialog playlist_dialog;
	private DropDown menuContainer;

	private Bitmap bitmap;

	private String image_url;
	private SqliteHelper db;
	/**
	 * Self-rescheduling poll: each run copies duration and position (in milliseconds) into the
	 * seek bar and posts itself again one second later, so it keeps running until removeCallbacks
	 * is called in PauseAudio, onCompletion, the seek handlers or onDestroy.
	 */
	private Runnable updataprogtask = new Runnable() {
		public void run() {
			int totalDuration = mp.getDuration();
			int currentDuration = mp.getCurrentPosition();

			player_seekbar.setMax(totalDuration);
			player_seekbar.setProgress(currentDuration);

			mHandler.postDelayed(this, 1000);
		}
	};

	SharedPreferences pref;
	SharedPreferences.Editor editor;
	PendingIntent pendingIntent_notification,pendingIntent_reminder;
	private ArrayList<PromotedApps> promoted_apps_list;
	private String link_more_apps;
	private String package_name_for_Rate;
	// Final Declared Variables For Interstitials AD.
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static String SKU = "remove_ads";
	/**
	 * Values PLAYER_STATUS takes, with 0 meaning nothing started yet; the status is static, so it
	 * is shared by every instance of the activity and is reset in CreateObjects.
	 */
	private static final int PLAYER_PLAYING = 1, PLAYER_PAUSE = 2;
	private static int PLAYER_STATUS = 0;
	private String input_text;

	private ServiceHandler service_handler;

    /**
     * Action of the broadcast sent after a download finishes or fails; a new BroadCastReciever is
     * registered for it right before each send.
     */
    public static final String BROADCAST = "com.IxneNix.Quran_Sudais_Mp3.android.action.broadcast";
	private ZipDownloader zipDownloader; // For downloading of quran audio
	private CompleteQuranDownloader compdownloader;
    /**
     * Set by the download choice dialog's rows; both of its buttons set it back to false.
     */
    private boolean full_download = false;

    /**
     * Days between reminder notifications, and also the offset of the first reminder from today.
     */
    private static int NOTIFICATION_DELAY_DAYS = 3;

    NotificationBroadCast reciver;
	/**
	 * Must run after setContentView, since each lookup targets the inflated layout; an id absent
	 * from it leaves the field null.
	 */
	private void AcessViewsFromXml() {
		surahlistview = (ListView) findViewById(R.id.surahindex_listview);

		prev_btn = (ImageView) findViewById(R.id.player_prev_btn);
		play_btn = (ImageView) findViewById(R.id.player_play_btn);
		next_btn = (ImageView) findViewById(R.id.player_next_btn);

		player_seekbar = (SeekBar) findViewById(R.id.player_seekbar);

		topbarMore_Btn = findViewById(R.id.topbar_more_btn);

		btn_qari_selection = (TextView) findViewById(R.id.btn_qari_selection);
		btn_goto_ayah = (TextView) findViewById(R.id.btn_goto_ayah);
	}

	/**
	 * Runs before the view lookups in onCreate, and again on each qari change through
	 * onCreate(null), which gives a fresh MediaPlayer after the old one was released.
	 */
	private void CreateObjects() {
		dataManager = new DataManager(this);
		db = new SqliteHelper(this);
		audiofiles = new ArrayList<String>();
		audionames = new ArrayList<String>();

		// Downloading object
		zipDownloader = new ZipDownloader(this);
		compdownloader = new CompleteQuranDownloader(this);

		mp = new MediaPlayer();
		mHandler = new Handler();
		PLAYER_STATUS = 0;
		qarilist = db.getQariInfo();

		service_handler = new ServiceHandler(this);

		surahlist = db.getSurahInfo();
		qariinfo = dataManager.getQariInfo();
	}

	/**
	 * If the surah's audio is not yet on disk, starts the zip download and, on success, loads and
	 * plays the new files as the selected surah; if it is present, nothing happens here.
	 */
	private void DownloadAudio(final Surah surah) {

		// Remote archive URL = configured audio base + qari segment from resources + "/" + the
		// surah's own audio link.
		arabiczipurl = UrlSetting.getUrl(
				getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK)
				+ getResources().getString(R.string.Qari_name_in_link)
				+ "/" + surah.getAudiodatalink();

		// Expected file count passed to the presence check: the ayah count for surah ID 1,
		// otherwise ayah count + 1, so a 7-ayah surah with another ID expects 8.
		int ayathno;
		if (surah.getSurahID() == 1) {
			ayathno = surah.getSurahAyath();
		} else {
			ayathno = surah.getSurahAyath() + 1;
		}
		if (!zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(),
				qariinfo.getQariName(), ayathno)) {

			//Started downloading of Quran audio
			zipDownloader.setProgressDialogMsg("Please wait "+surah.getSurahNameEng()+" audio downloading in progress.");
			// ZipDownloader reports the result through the listener registered just below.
			zipDownloader.StartDownloading(arabiczipurl,
					surah.getSurahID(), qariinfo.getQariName(), false);

			zipDownloader
					.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

						// On failure the progress dialog closes, a connection alert appears, the
						// broadcast goes out to a freshly registered receiver and a notification
						// names the interrupted surah.
						@Override
						public void onError(String error) {
							zipDownloader.CancelProgressDialog();
							Check_Connection check_connection = new Check_Connection(SurahPlayerActivity.this);
							check_connection.showAlertDialog(SurahPlayerActivity.this, "Connection Error!",
									"Your are not currently connected to internet please check your connection first");
							BroadCastReciever reciver = new BroadCastReciever(SurahPlayerActivity.this);
							registerReceiver(reciver.mHandleMessageReceiver,new IntentFilter(BROADCAST));
							Intent intent = new Intent(BROADCAST);
							sendBroadcast(intent);
							Show_Notification("Connection Error",surah.getSurahNameEng()+" Intrupted arabic audio while downloading");


						}

						// Runs after the archive is unpacked: the start position is 1 for surah ID
						// 1 and 0 otherwise, the folder is rescanned, the tapped surah becomes the
						// playing one and playback begins.
						@Override
						public void onCompleteSuccessfuly() {

							if (surah.getSurahID() == 1) {
								PlayPos = 1;
							} else {
								PlayPos = 0;
							}
							// Local folder = external storage + the app's data path + surah ID +
							// qari name, with every space removed, so a qari named "Abc Def" maps
							// to the folder AbcDef.
							String Media_path = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName()+"/").replaceAll(" ", "");
							System.out.println("This is media path="+Media_path);
							File audio_path = new File(Media_path);
							creatAudioPath(audio_path);
							if (surah.getSurahID() == 1) {
								PlayPos = 1;
							} else {
								PlayPos = 0;
							}
							// surahPos still points at the previously playing surah until this
							// line; the tap that started the download is what set
							// selectedSurahPosition.
							surahPos = selectedSurahPosition;
							surahlistadapter.setPlayingPosition(surahPos);
							System.out.println("pos=="+selectedSurahPosition+" "+surahPos);
							PlayAudio(PlayPos);

							surahlistadapter.notifyDataSetChanged();
							btn_qari_selection.setText("Now Playing: "+surahlist.get(surahPos).getSurahNameEng() + ": Verse "+ (PlayPos) + "/"+ (surah.getSurahAyath()-1));
							btn_qari_selection.setText("Now Playing: "+surahlist.get(surahPos).getSurahNameEng() + ": Verse "+ (PlayPos) + "/"+ (surah.getSurahAyath()));
							BroadCastReciever reciver = new BroadCastReciever(SurahPlayerActivity.this);
							registerReceiver(reciver.mHandleMessageReceiver,new IntentFilter(BROADCAST));
							Intent intent = new Intent(BROADCAST);
							sendBroadcast(intent);
                            Show_Notification(qariinfo.getQariName() + " Audio",surah.getSurahNameEng()+" downloaded Successfully");

							if(!full_download){
								zipDownloader.CancelProgressDialog();
							}
						}
					});
		}
	}

	/**
	 * Binds surahlist to the list view; when the database returned null the list stays empty and
	 * only a toast appears.
	 */
	private void ManageSurahList() {
		if (surahlist != null) {
			surahlistadapter = new SurahListAdapter(SurahPlayerActivity.this,surahlist);
			surahlistview.setAdapter(surahlistadapter);
			surahlistview.setOnItemClickListener(this);
		} else {
			Toast.makeText(this, "Something is going wrong.",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Pauses without reset, so PlayPauseAudio can resume from the same spot, and stops the seek
	 * bar poll. It is called before most dialogs and outside intents so audio does not keep
	 * running behind them.
	 */
	private void PauseAudio() {
		mp.pause();
		System.out.println("position in pausing audio"+ PlayPos);
		play_btn.setBackgroundResource(R.drawable.play_btn);
		mHandler.removeCallbacks(updataprogtask);
	}

	/**
	 * Decrypts the stored audio with AES into the cache file decoded.mp3 and returns that file.
	 * The name is fixed, so each call overwrites the previous track's decrypted copy. Cipher.init
	 * throws InvalidKeyException unless the key bytes are 16, 24 or 32 long.
	 */
	public File decrypt_new(String dec_file_path) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {

			File encrpted_file = new File(dec_file_path);

			File tempDir = getCacheDir();
			if (!tempDir.isDirectory()) {
				tempDir.mkdirs();
			}
			FileInputStream file = new FileInputStream(encrpted_file);
			File decrypted_file = new File(tempDir, "decoded.mp3");
			FileOutputStream outStream = new FileOutputStream(
					decrypted_file);

			byte[] k = "YOUR_16_BYTE_KEY".getBytes();

			SecretKeySpec key = new SecretKeySpec(k, "AES");
			Cipher enc = Cipher.getInstance("AES");
			enc.init(Cipher.DECRYPT_MODE, key);
			// CipherOutputStream writes the final block and strips padding only when closed, so
			// cos.close() has to finish before the file is handed to the player.
			CipherOutputStream cos = new CipherOutputStream(outStream, enc);

			// Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
			byte[] buf = new byte[1024];
			int read;
			while ((read = file.read(buf)) != -1) {
				cos.write(buf, 0, read);
			}
			file.close();
			outStream.flush();
			cos.close();

			return decrypted_file;



	}

	/**
	 * Plays audiofiles[PLAY_POSITION]: decrypts it, passes the decrypted file's descriptor to the
	 * player, prepares synchronously and starts, then refreshes the list highlight, play icon and
	 * label. Any exception, including an index outside audiofiles, is only logged and the rest of
	 * the block is skipped.
	 */
	private void PlayAudio(int PLAY_POSITION) {
		try {

			System.out.println("hereeeeeeee");


            FileInputStream inputStream = new FileInputStream(decrypt_new(audiofiles.get(PLAY_POSITION)));

			FileDescriptor fileDescriptor = inputStream.getFD();

			// reset() returns the player to idle, which is required before a new data source can
			// be set on a player that already had one.
			mp.reset();
			mp.setDataSource(fileDescriptor);

			mp.prepare();
			mp.start();
			surahlistadapter.setPlayingpos(surahPos);
			surahlistadapter.notifyDataSetChanged();
			// Set on every play; onCompletion advances to the next file.
			mp.setOnCompletionListener(this);

			play_btn.setBackgroundResource(R.drawable.pause);
			// The surah at list index 8 has no extra leading file, so its label counts
			// PLAY_POSITION + 1 over all files. The others count PLAY_POSITION over size - 1: a
			// 7-ayah surah with 8 files at position 3 reads "Verse 3/7".
			if (surahPos == 8) {
				btn_qari_selection.setText("Now Playing: "
						+ surahlist.get(surahPos).getSurahNameEng()
						+ ": Verse " + (PLAY_POSITION + 1) + "/"
						+ audiofiles.size());

			} else {
				btn_qari_selection.setText("Now Playing: "
						+ surahlist.get(surahPos).getSurahNameEng()
						+ ": Verse " + (PLAY_POSITION + 1 - 1) + "/"
						+ (audiofiles.size() - 1));
			}
			PLAYER_STATUS = PLAYER_PLAYING;
			// MediaPlayer's setDataSource leaves the caller free to close the descriptor once it
			// returns, so the stream can be closed after playback has begun.
			inputStream.close();
			UpdateProgress();
		} catch (Exception e) {
			Log.d("TAG", "Player error "+e.toString());
		}
	}

	/**
	 * Steps forward one file; at the last file nothing happens.
	 */
	private void PlayNextAudio() {
		if (PlayPos < audiofiles.size() - 1) {
			PlayPos++;
			System.out.println("position in play next audio audio" + PlayPos);
			PlayAudio(PlayPos);
		}
	}

	/**
	 * Resumes the paused player from where it stopped and restarts the seek bar poll.
	 */
	private void PlayPauseAudio() {
		mp.start();
		play_btn.setBackgroundResource(R.drawable.pause);
		UpdateProgress();
	}

	/**
	 * Steps back one file when not at position 0; for surah ID 1 it returns straight to position
	 * 1, that surah's first played file, instead of stepping back one.
	 */
	private void PlayPrevAudio() {
		if (PlayPos > 0) {
			Surah surah = surahlist.get(surahPos);
			System.out.println("jjj=="+surah+" "+surah.getSurahID());
			currently_played_surah = surah;
			if(surah.getSurahID() == 1){
				System.out.println("hahaa");
				PlayPos = 1;
			}else{
				PlayPos--;
			}
			PlayAudio(PlayPos);
		}
	}

	/**
	 * Each call starts a new one-second chain of updataprogtask that only removeCallbacks stops.
	 */
	private void UpdateProgress() {
		mHandler.postDelayed(updataprogtask, 1000);
	}

	/**
	 * The goto button needs a surah chosen by a play press, a tap or the save item first, because
	 * the allowed ayah range comes from currently_played_surah.
	 */
	private void setListenersTobutton() {
		prev_btn.setOnClickListener(this);
		play_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);

		player_seekbar.setOnSeekBarChangeListener(this);
		btn_goto_ayah.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PauseAudio();
				menuContainer.hideMenu();
				if (currently_played_surah != null) {
					Show_Goto_Dialog("Goto Ayah",
							"Enter specific ayah number from 1 to " + currently_played_surah.getSurahAyath());
				} else {
					new Toaster(SurahPlayerActivity.this).Custom_Toast("Play the Surah First");
				}
			}
		});
	}

	/**
	 * setSelected(true) is what lets a single-line marquee TextView scroll its text.
	 */
	private void setTextToViews() {
		Surah surah = surahlist.get(surahPos);
		int totalayahcount = Integer.parseInt("" + surahlist.get(surahPos).getSurahAyath());
		int surahid = Integer.parseInt("" + surahlist.get(surahPos).getSurahID());
		btn_qari_selection.setText("Select Surah To Play");
		btn_qari_selection.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		btn_qari_selection.setSelected(true);
		btn_qari_selection.setSingleLine(true);
		String surah_namee = surahlist.get(surahPos).getSurahNameEng()
				.toString();
	}

	/**
	 * Loads the banner and the first interstitial; the play button's pause branch shows the
	 * interstitial when it is loaded and the resume branch requests a new one, unless ads were
	 * removed.
	 */
	private void showAds() {
		adview = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest2);
	}

	// Method for selecting single surah or full audio download
	private void showDownloadingdialog(final Surah surah) {
		// Row choice only sets full_download and Yes acts on it; row 0 is preselected, which
		// matches full_download's false default.
		final CharSequence[] items = { "Download this Surah",
                "Download Full Quran Audio" };

		// Creating and Building the Dialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Download Required");

		alertDialog.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							full_download = false;
						}
                        if (item == 1) {
                            full_download = true;
                        }

					}
				});

		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {



						// A full download goes to CompleteQuranDownloader; a single surah goes to
						// DownloadAudio, whose success callback starts playback.
						if (full_download) {
							compdownloader.StartDownloading();
						} else if (!full_download) {
							DownloadAudio(surah);
						}

						// Reset so the next dialog starts from the single-surah choice.
						full_download = false;
					}
				});

		alertDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						full_download = false;
						dialog.cancel();
						dialog.dismiss();
					}
				});

		alertDialog.show();

	}

	/**
	 * Non-cancelable rate prompt shown from onCreate when the launch counter reaches 3. Never and
	 * Rate set the counter to 4, so later launches count 5, 6 and up and never hit 3 again; Later
	 * sets 0, so the prompt returns after three more onCreate runs.
	 */
	public void Rate_app_Dialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.rate_app_dialog);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		Button but_rate = (Button) dialog.findViewById(R.id.RateDilog_rate_btn);
		Button but_never = (Button) dialog.findViewById(R.id.RateDialog_Never_btn);
		Button but_later = (Button) dialog.findViewById(R.id.RateDialog_Later_btn);

		but_never.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dataManager.setAppRunningCounter(4);
				dialog.cancel();
				dialog.dismiss();

			}
		});
		but_later.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dataManager.setAppRunningCounter(0);

				dialog.cancel();
				dialog.dismiss();
			}
		});
		but_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
				dataManager.setAppRunningCounter(4);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+getPackageName()));
				startActivity(intent);
			}
		});

		dialog.show();
	}

	/**
	 * Back closes an open drawer first; only otherwise does it pause audio and toggle the exit
	 * panel.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			PauseAudio();
			showExitDialog();
		}
	}

	/**
	 * Shows or hides an in-layout exit panel instead of a dialog, so a second back press while it
	 * is visible hides it. Its button listeners are set again on every call, each replacing the
	 * last.
	 */
	private void showExitDialog() {
		final LinearLayout backpress_layout = (LinearLayout) findViewById(R.id.backpress_linear);
		final LinearLayout llnew = (LinearLayout) findViewById(R.id.llnew);
		AdView adView = (AdView) findViewById(R.id.adview_banner);
		AdRequest requst = new AdRequest.Builder().build();
		adView.loadAd(requst);
		// llnew gets its translucent black background only after the banner has loaded.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				System.out.println("AdViewwwwwww");
				llnew.setBackgroundColor(Color.parseColor("#CC000000"));
			}
		});
		if (backpress_layout.getVisibility() == View.GONE) {
			backpress_layout.setVisibility(View.VISIBLE);
			backpress_layout.setClickable(true);
		} else {
			backpress_layout.setVisibility(View.GONE);
		}

		Button exit_btn = (Button) findViewById(R.id.exit_btn);
		Button more_btn = (Button) findViewById(R.id.more_btn);
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);

		// Exit stores PlayPos as Pos and surahPos as S_Id in "my pref" before finishing; onResume
		// and the drawer's save item read them back.
		exit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("hereeeeeeee");
				pref = getSharedPreferences("my pref", MODE_PRIVATE);
				editor = pref.edit();
				System.out.println("Play_Pos_Back=="+PlayPos);
				System.out.println("Surah_Id_Back=="+surahPos);
				editor.putInt("Pos",PlayPos);
				editor.putInt("S_Id",surahPos);
				editor.apply();
				finish();
				SurahPlayerActivity.super.onBackPressed();
			}
		});

		more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                String MARKET = getResources().getString(R.string.more_app_link);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backpress_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Transport button dispatch; each button branch hides the drop-down menu first.
	 */
	@Override
	public void onClick(View view) {
		if (view == prev_btn) {
			menuContainer.hideMenu();
			PlayPrevAudio();
		} else if (view == play_btn) {
			menuContainer.hideMenu();
			first_time_pressed++;
			Surah surah = surahlist.get(surahPos);
			currently_played_surah = surah;
			// audiofiles is rebuilt for the current surah on every play press, before the presence
			// check.
			String Media_path = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName()+"/").replaceAll(" ", "");
			System.out.println("This is media path="+Media_path);
			File audio_path = new File(Media_path);
			creatAudioPath(audio_path);
			if (isAduioPresent(surah)) {
				if (first_time_pressed == 1) {

					if (surah.getSurahID() == 1) {
						PlayPos = 1;
					} else {
						PlayPos = 0;
					}
				}
				// Three-state toggle: 0 starts from PlayPos, PLAYING pauses and may show the
				// interstitial, and any other value (PAUSE) resumes and preloads the next
				// interstitial.
				switch (PLAYER_STATUS) {
				case 0:
					PlayAudio(PlayPos);
					PLAYER_STATUS = PLAYER_PLAYING;
					break;
				case PLAYER_PLAYING:
					PauseAudio();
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
						AdRequest adRequest2 = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest2);
					}
					PLAYER_STATUS = PLAYER_PLAYING;
					break;
				}
			} else {
				// The surah is not on the device, so its download is offered.
				selectedSurahPosition = surahPos;
				showDownloadingdialog(surah);
			}
		} else if (view == next_btn) {
			menuContainer.hideMenu();
			PlayNextAudio();
		} else if (view == DropDowncontain) {
			return;
		}
	}

	/**
	 * When a file ends the next one plays; after the last file the player is reset, the poll
	 * stops, the bar returns to 0 and the status to 0.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (PlayPos < audiofiles.size() - 1) {
			PlayPos++;
			PlayAudio(PlayPos);
		} else {
			mediaPlayer.reset();
			play_btn.setBackgroundResource(R.drawable.play_btn_bg);
			mHandler.removeCallbacks(updataprogtask);
			PLAYER_STATUS = 0;
			// The next press of play starts the surah over.
			first_time_pressed = 0;
			player_seekbar.setProgress(0);
		}
	}

	/**
	 * Order matters: objects and views must exist before setTextToViews, ManageSurahList and
	 * managemydropdown use them. This also runs again through onCreate(null) on a qari change, so
	 * the launch counter and alarms are updated then too.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_layout);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
		CreateObjects();
		AcessViewsFromXml();
		setTextToViews();
		setListenersTobutton();
		ManageSurahList();
		managemydropdown();
		showAds();
		// Incremented on each onCreate; reaching exactly 3 shows the rate dialog and resets the
		// counter to 0.
		dataManager.setAppRunningCounter(dataManager.getAppRunningCounter() + 1);
		if (dataManager.getAppRunningCounter() == 3) {
			Rate_app_Dialog();
			dataManager.setAppRunningCounter(0);
		}

		topbarMore_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
				drawer.openDrawer(Gravity.LEFT);
				NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
				navigationView.setNavigationItemSelectedListener(SurahPlayerActivity.this);
			}
		});

		// A promoted app is picked only when the database returned at least one entry.
		promoted_apps_list = db.getPromotedAppsData();
		// Promoted App Image URL
		image_url = "http://promo.example/admin/our_other_apps/";

		if (promoted_apps_list.size() > 0) {
			// Method to Get Promoted app data
			Getting_Promoted_App_Data();
		}

        // Schedules RSSPullService daily from hour 21 today, with minutes and seconds left at the
        // current time's values; the inexact alarm lets the system batch it.
        Intent myIntent = new Intent(this, RSSPullService.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        pendingIntent_notification = PendingIntent.getService(this, 0, myIntent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent_notification );


	}

	/**
	 * Restores the saved surah index, scrolls to it and highlights it, then reschedules the
	 * reminder, so each resume pushes the next reminder NOTIFICATION_DELAY_DAYS days out.
	 */
	@Override
	protected void onResume() {
		super.onResume();

        pref = getSharedPreferences("my pref", MODE_PRIVATE);
		surahPos = pref.getInt("S_Id", 0);
		System.out.println("Surah_Id=="+surahPos);
		if (!surahlist.isEmpty()) {
			// Posted so setSelection runs after the list has been laid out.
			surahlistview.post(new Runnable() {
				@Override
				public void run() {
					surahlistview.setSelection(surahPos);// this is your desired index
				}
			});

			System.out.println("wewewe");
			surahlistadapter.setPlayingPosition(surahPos);
			surahlistadapter.notifyDataSetChanged();
		}
		Cancel_Reminder_Service();
		Start_Reminder_Service();
	}

    /**
     * Schedules ReminderService every NOTIFICATION_DELAY_DAYS days at hour 16, starting that many
     * days from today. Calendar months are 0-based, so December is 11.
     */
    public void Start_Reminder_Service(){
        Intent inten = new Intent(this, ReminderService.class);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		pendingIntent_reminder = PendingIntent.getService(this, 0, inten, 0);

		Calendar cal = Calendar.getInstance();

		int curr_year = cal.get(Calendar.YEAR);
		int curr_month = cal.get(Calendar.MONTH);
		int curr_day = cal.get(Calendar.DAY_OF_MONTH);
		int max_days = cal.getActualMaximum(Calendar.DATE);

		int yearofalarm = curr_year;
		int monthofalarm = curr_month;
		int dayofalarm = curr_day + NOTIFICATION_DELAY_DAYS;

		// Month roll-over: on day 30 of a 31-day month the target is 33, which is 2 past the end,
		// so the alarm lands on day 2 of the next month.
		if(dayofalarm > max_days) {
			monthofalarm++;
			System.out.println("in check");
			int difference = dayofalarm - max_days;
			System.out.println("difference=" + difference);
			if(difference == 0){
				dayofalarm = 0;
				dayofalarm += NOTIFICATION_DELAY_DAYS;
			}else if(difference > 0 ){
				dayofalarm = 0;
				dayofalarm += difference;
			}

			// Moving past December (11) wraps to January (0) of the next year.
			if(monthofalarm > 11){
				monthofalarm = 0;
				yearofalarm++;
			}
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, yearofalarm);
		calendar.set(Calendar.MONTH, monthofalarm);
		calendar.set(Calendar.DAY_OF_MONTH, dayofalarm);
		calendar.set(Calendar.HOUR_OF_DAY, 16);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY * NOTIFICATION_DELAY_DAYS, pendingIntent_reminder);

    }

    /**
     * A PendingIntent rebuilt with the same service, request code 0 and flags matches the
     * scheduled one, which is what lets cancel remove the earlier alarm.
     */
    public void Cancel_Reminder_Service(){
        Intent inten = new Intent(this, ReminderService.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        pendingIntent_reminder = PendingIntent.getService(this, 0, inten, 0);
        alarmManager.cancel(pendingIntent_reminder);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The player goes with the screen, so it holds no resources after it.
		mHandler.removeCallbacks(updataprogtask);
		// The poll is removed first because updataprogtask calls getDuration on this player.
		mp.release();
		super.onDestroy();
	}

	private ImageView img;

	/**
	 * A tap only records the index; the storage permission check then calls onSurahClick directly
	 * or after the grant.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,long arg3) {
		selectedSurahPosition = pos;
		checkRumTimePermissions();
	}

	/**
	 * Plays the tapped surah from its start if its audio is present, otherwise offers the
	 * download. Pausing first keeps the old surah from playing on while a dialog is up.
	 */
	public void onSurahClick(){
		menuContainer.hideMenu();
		PauseAudio();
		Surah surah = surahlist.get(selectedSurahPosition);
		currently_played_surah = surah;
		if (isAduioPresent(surah)) {
			surahPos = selectedSurahPosition;
			surahlistadapter.setPlayingPosition(selectedSurahPosition);
			surahlistadapter.notifyDataSetChanged();
			if (surah.getSurahID() == 1) {
				PlayPos = 1;
			} else {
				PlayPos = 0;
			}
			String Media_path = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName()+"/").replaceAll(" ", "");
			System.out.println("This is media path="+Media_path);
			File audio_path = new File(Media_path);
			creatAudioPath(audio_path);
			PlayAudio(PlayPos);
		} else {
			showDownloadingdialog(surah);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

	}

	/**
	 * Polling stops while the thumb is dragged so the bar does not jump back to the player
	 * position.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(updataprogtask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(updataprogtask);

		// Progress is in milliseconds because the poll sets max to the duration, so seekTo takes
		// it as is.
		mp.seekTo(seekBar.getProgress());
		UpdateProgress();
	}

	/**
	 * Presence check for the current qari, which also leaves the built URL in arabiczipurl.
	 * Expected files: the ayah count for surah ID 9, ayah count + 1 for every other ID.
	 */
	private boolean isAduioPresent(Surah surah) {


		arabiczipurl = UrlSetting.getUrl(getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK)
				+ getResources().getString(R.string.Qari_name_in_link)+"/"
				+ surah.getAudiodatalink();

		int ayathno;
		if (surah.getSurahID() == 9) {
			ayathno = surah.getSurahAyath();
		} else {
			ayathno = surah.getSurahAyath() + 1;
		}

		return zipDownloader.isSurahAudioPresent(arabiczipurl,
				surah.getSurahID(), qariinfo.getQariName(),ayathno);
	}


	/**
	 * Scans root for .mp3 files, recursing into subfolders, then sorts audiofiles with Sort_Audio;
	 * audionames is not sorted, so the two lists may differ in order. Each call, recursive ones
	 * included, starts by clearing both lists, and a folder that does not exist (listFiles returns
	 * null) leaves them empty.
	 */
	public void creatAudioPath(File root) {
		audionames.clear();
		audiofiles.clear();
		String msqPattern = ".mp3";

		File[] root_dirs = root.listFiles();
		if (root_dirs != null) {
			System.out.println("in not null listfile");
			for (int i = 0; i < root_dirs.length; i++) {

				if (root_dirs[i].isDirectory()) {
					System.out.println("in listfile director");
					creatAudioPath(root_dirs[i]);
				} else {
					if (root_dirs[i].getName().endsWith(msqPattern)) {

						audionames.add(root_dirs[i].getName());
						audiofiles.add(root_dirs[i].getAbsolutePath());

					}
				}
			}
		}
		Sort_Audio sorting = new Sort_Audio();
		Collections.sort(audiofiles, sorting);

	}

	private View topbarMore_Btn;


	/**
	 * The qari label acts as the drop-down toggle, and each drop-down action gets its handler
	 * here.
	 */
	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.dropdownContainer);
		menuContainer = new DropDown(SurahPlayerActivity.this, DropDowncontain);
		btn_qari_selection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});

		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

			@Override
			public void onRateUs() {

				PauseAudio();
				menuContainer.hideMenu();
				Uri uri = Uri.parse("market://details?id="+ getApplicationContext().getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}

			}

			@Override
			public void onMoreQuranClick() {
				Intent inte = new Intent(SurahPlayerActivity.this, MoreQuransActivity.class);
				startActivity(inte);
			}

			@Override
			public void onMoreAppClick() {
				PauseAudio();
				menuContainer.hideMenu();
				String MARKET = "market://search?q=pub:Sample+Publisher";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);

			}

			@Override
			public void onFblikeClick() {

				PauseAudio();
				menuContainer.hideMenu();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage1"));
				startActivity(browserIntent);

			}

			@Override
			public void onQariSelect() {
				PauseAudio();
				menuContainer.hideMenu();
				// Choosing a qari saves it, releases the player and reruns onCreate(null), which
				// rebuilds the lists, views and a new MediaPlayer for that qari.
				qariSelectionDialog = new QariSelectionDialog(SurahPlayerActivity.this);

				qariSelectionDialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

							@Override
							public void onqarilistclick(QariInfo qari_info) {

								dataManager.storeQariInfo(qari_info);
								btn_goto_ayah.setText(qari_info.getQariName());

								surahlistadapter.notifyDataSetChanged();
								qariSelectionDialog.dismiss();
								mp.release();
								onCreate(null);
							}
						});
				qariSelectionDialog.show();
			}

			@Override
			public void onCreatePlayList() {
				PauseAudio();
				menuContainer.hideMenu();
				Intent intent = new Intent(SurahPlayerActivity.this, Surah_Selection.class);
				startActivity(intent);
			}

			@Override
			public void onLoadPlayList() {
				PauseAudio();
				menuContainer.hideMenu();
				playlist_dialog = new LoadPlayListDialog(SurahPlayerActivity.this);
				playlist_dialog
						.setOnPlaylistclicklistener(new LoadPlayListDialog.onPlaylistclicklistener() {

							@Override
							public void onPlaylistclick(String play_listname) {
								surahlistadapter.notifyDataSetChanged();
								playlist_dialog.cancel();
								playlist_dialog.dismiss();
							}
						});

				// The dialog's own isShowing decides: true calls show, false dismisses it with a
				// no-playlist toast.
				if (playlist_dialog.isShowing()) {
					playlist_dialog.show();
				} else {
					playlist_dialog.dismiss();
					new Toaster(SurahPlayerActivity.this).Custom_Toast("Sorry ! No playlist found !!!");
				}

			}
		});
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

	/**
	 * Posts with ID 0, so each new notification replaces the previous one; tapping it returns to
	 * this activity through CLEAR_TOP and SINGLE_TOP and removes the notification.
	 */
	public void Show_Notification(String heading, String notificationSubject) {

		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(SurahPlayerActivity.this, SurahPlayerActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(SurahPlayerActivity.this,0, notificationIntent, 0);

		Notification.Builder builder = new Notification.Builder(SurahPlayerActivity.this);

		builder.setContentTitle(heading);
		builder.setContentText(notificationSubject);
		builder.setContentIntent(intent);
		builder.setSmallIcon(R.drawable.app_icon);


		Notification myNotication = builder.getNotification();
		myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotication.defaults |= Notification.DEFAULT_VIBRATE;
		myNotication.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify(0, myNotication);
	}

	/**
	 * Picks a random promoted app, drawing again whenever the entry's id is 3, then builds the
	 * image URL and starts LoadImage. image_url is reset in onCreate just before, so the image
	 * path is appended once per run.
	 */
	public void Getting_Promoted_App_Data() {

		Random r = new Random();
		int random_position = r.nextInt(promoted_apps_list.size());
		if(promoted_apps_list.get(random_position).getId() == 3){
			Getting_Promoted_App_Data();
		}else{
			// Complete Image URL
			image_url = image_url
					+ promoted_apps_list.get(random_position).getImage_path();
			// Package Name to download APP
			package_name_for_Rate = promoted_apps_list.get(random_position).getPacakge_name();
			// link for other app page
			link_more_apps = promoted_apps_list.get(random_position).getMore_apps_link();
			new LoadImage().execute(image_url);
		}
	}

	/**
	 * Loads the promoted app image: a cached image.jpg in cachedir is used if it decodes,
	 * otherwise the image is downloaded and written there.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {
		/**
		 * Prepares the progress dialog and the cache directory
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SurahPlayerActivity.this);
			pDialog.setMessage("Loading ...");
			CreateDir();

		}

		/**
		 * Loads the promoted app image from the cache, or downloads and caches it
		 * */
		protected Bitmap doInBackground(String... args) {

			// The cache name is fixed, so an image stored on an earlier run is returned whatever
			// URL is passed.
			File f = new File(cachedir, "image" + ".jpg");
			System.out.println("cachedir path=" + f.getPath());
			// decodeFile returns null when the file is absent or cannot be decoded, which sends
			// the task on to the download.
			bitmap = BitmapFactory.decodeFile(f.getPath());

			if (bitmap != null) {
				return bitmap;
			}

			try {
				InputStream input = (InputStream) new URL(args[0]).getContent();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				writeFile(bitmap, f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(Bitmap image) {
			if (image != null) {
				pDialog.dismiss();
			} else {
				pDialog.dismiss();
			}
		}
	}

	/**
	 * Counting variant of isAduioPresent: fixed base URL and the stored qari, with the same
	 * file-count rule (ayah count for ID 9, plus 1 otherwise).
	 */
	private boolean isAudioPresent(Surah surah) {
		QariInfo qariinfo = dataManager.getQariInfo();

		String arabiczipurl = "http://audio.example/alquran_audio/"
				+ getResources().getString(R.string.Qari_name_in_link)+"/"
				+ surah.getAudiodatalink();
		int totalayah;
		if (surah.getSurahID() == 9) {
			totalayah = surah.getSurahAyath();
		} else {
			totalayah = surah.getSurahAyath() + 1;
		}

		return zipDownloader.isSurahAudioPresent(arabiczipurl,
				surah.getSurahID(), qariinfo.getQariName(), totalayah);
	}

	/**
	 * Counts surahs whose audio is present, 0 for an empty list; create_playlist uses it to
	 * require at least one download.
	 */
	public int AudioPresent() {
		int counter = 0;
		if (surahlist.size() != 0) {
			for (int i = 0; i < surahlist.size(); i++) {
				if (isAudioPresent(surahlist.get(i))) {
					counter++;
				}
			}
		}
		return counter;
	}


	/**
	 * Handles drawer items after closing the drawer; returning false leaves no item marked
	 * selected.
	 */
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}

		int id = item.getItemId();
		if (id == R.id.save) {
			PauseAudio();
			if (!surahlist.isEmpty()) {
				surahlistview.post(new Runnable() {
					@Override
					public void run() {
						surahlistview.setSelection(surahPos);// this is your desired index
					}
				});
				surahlistadapter.notifyDataSetChanged();
			}
			// The save item resumes from what exit stored: Pos becomes PlayPos and S_Id becomes
			// surahPos, the folder is rescanned, and playback starts only if the audio is present.
			pref = getSharedPreferences("my pref", MODE_PRIVATE);
			PlayPos = pref.getInt("Pos", 0);
			surahPos = pref.getInt("S_Id", 0);
			System.out.println("Play_Pos==" + PlayPos);
			System.out.println("Surah_Id==" + surahPos);
			menuContainer.hideMenu();
			Surah surah = surahlist.get(surahPos);
			currently_played_surah = surah;
			System.out.println("ppp==" + currently_played_surah.getSurahID());
			String Media_path = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surah.getSurahID() + "/" + qariinfo.getQariName() + "/").replaceAll(" ", "");
			System.out.println("This is media path=" + Media_path);
			File audio_path = new File(Media_path);
			creatAudioPath(audio_path);

			if (isAduioPresent(surah)) {
				PlayAudio(PlayPos);
			}

		}else if (id == R.id.create_playlist) {
			PauseAudio();
			System.out.println("Size=="+AudioPresent());
			if(AudioPresent() == 0){
				Toast.makeText(getApplicationContext(),"Please Download Surah First...",Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(this, Surah_Selection.class);
				startActivity(intent);
			}


		}else if (id == R.id.load_playlist) {
			PauseAudio();
			playlist_dialog = new LoadPlayListDialog(this);

			playlist_dialog.setOnPlaylistclicklistener(new LoadPlayListDialog.onPlaylistclicklistener() {

				@Override
				public void onPlaylistclick(String play_listname) {
					surahlistadapter.notifyDataSetChanged();
					playlist_dialog.cancel();
					playlist_dialog.dismiss();
				}
			});

			if (playlist_dialog.isShowing()) {
				playlist_dialog.show();
			} else {
				playlist_dialog.dismiss();
				new Toaster(this).Custom_Toast("Sorry ! No playlist found !!!");
			}
		}else if (id == R.id.rate_us) {

			PauseAudio();
			Uri uri = Uri.parse("market://details?id="
					+ getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
			}
		} else if (id == R.id.more_app) {
			PauseAudio();
			String MARKET = "market://search?q=pub:Sample+Studio";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(MARKET));
			startActivity(i);
		} else if (id == R.id.like_on_fb) {

			PauseAudio();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage2/"));
			startActivity(browserIntent);
		} else if (id == R.id.share) {
			String msg_to_share = "Tilawat Quran Sudais Mp3" + "\n" + "https://play.google.com/store/apps/details?id="+getPackageName();
			ShareMsg(msg_to_share);
		}
		return false;
	}

	/**
	 * Sends the text through the system share chooser as plain text with an empty subject.
	 */
	private void ShareMsg(String pkg_name) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, pkg_name);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Opens the app if it is installed, otherwise its store page; NEW_TASK is added to both
	 * intents.
	 */
	private void QuranAppIntent(String package_name) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(package_name);
		if (intent != null) {
			// We found the activity now start the activity
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			// Not installed, open its store page
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + package_name));
			startActivity(intent);
		}
	}

	// Writing the imaged to file.
	private void writeFile(Bitmap bmp, File f) {
		// PNG is lossless, so compress ignores the quality value 80; a failure to close is
		// ignored.
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e2) {
			}
		}
	}
	/**
	 * Chooses the promoted image cache folder: PromotedApps on external storage when it is
	 * mounted, otherwise the app cache, creating the folder if absent.
	 */
	public void CreateDir() {

		System.out.println("In Create directory");
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final File sdCard = Environment.getExternalStorageDirectory();
			cachedir = new File(sdCard, "PromotedApps");

		} else {
			cachedir = getCacheDir();
			System.out.println("In check of getting cache dir");
		}

		if (!cachedir.exists()) {
			cachedir.mkdirs();
			System.out.println("making directory");
		}
	}

	/**
	 * From Android M storage is a runtime permission: without it, a request with code 45 is made
	 * and onRequestPermissionsResult continues; with it, or on older versions, the surah opens at
	 * once.
	 */
	public void checkRumTimePermissions(){
		int MyVersion = android.os.Build.VERSION.SDK_INT;
		if (MyVersion >= Build.VERSION_CODES.M) {
			if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45);
			}else{
				onSurahClick();
			}
		}else{
			onSurahClick();
		}
	}

	/**
	 * Only request 45 is handled; an empty result, as on a cancelled request, counts as a denial
	 * and shows the explanation dialog.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode == 45){
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				onSurahClick();
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Permission Denied");
				alertDialog.setMessage("You must have to allow this permission to download Audio To Allow this Permission Go into Application Manager -> AlQuran MP3 -> Permissions and allow permission of Storage");
				alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						dialog.dismiss();
					}
				});alertDialog.show();
			}
		}
	}

	/**
	 * Converts dp to pixels with the screen density, truncating: 10 dp at density 1.5 gives 15 px,
	 * 3 dp at 1.5 gives 4 (4.5 cut down).
	 */
	private int getPixelValue(int dps) {
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dps, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Prompts for an ayah number and plays it from the loaded files; the allowed range is 1 to the
	 * current surah's ayah count.
	 */
	public void Show_Goto_Dialog(String dialog_title,String dialog_body) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(dialog_title);
		alert.setMessage(dialog_body);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);


		input.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		// Digits only and at most 3 characters, so parseInt cannot overflow; any parse failure is
		// caught and ignored.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(3);
		input.setFilters(FilterArray);

		alert.setView(input);
		final String dialog_but_text = "Go";

		alert.setPositiveButton(dialog_but_text,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int whichButton) {

						// Empty input shows a toast and reopens the same dialog; an out-of-range
						// number only shows the range toast.
						input_text = input.getText().toString();
						if (!input_text.matches("")) {
							try {
								int surah_no = Integer.parseInt(input
										.getText().toString());

								if (surah_no >= 1
										&& surah_no <= currently_played_surah
										.getSurahAyath()) {

									// Surah 9 has no bismillah file, so its ayah n is at position n - 1
									PlayPos = surahPos == 8 ? surah_no - 1 : surah_no;
									PlayAudio(PlayPos);
								} else {
									Toaster toast = new Toaster(
											SurahPlayerActivity.this);
									toast.Custom_Toast("Please enter specific ayah number from 1 to "
											+ currently_played_surah
											.getSurahAyath());
								}
							} catch (Exception e) {

							}
						} else if (input_text.matches("")) {
							new Toaster(SurahPlayerActivity.this)
									.Custom_Toast("Please write playlist name first");
							Show_Goto_Dialog(dialog_title, dialog_body);
						}
					}
				});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int whichButton) {

						dialog.cancel();
						dialog.dismiss();

					}
				});

		alert.show();

	}
}
