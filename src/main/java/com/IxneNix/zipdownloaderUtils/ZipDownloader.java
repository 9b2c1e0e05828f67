package com.IxneNix.zipdownloaderUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.IxneNix.AppObjects.Surah;
import com.IxneNix.Quran_Sudais_Mp3.SurahPlayerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads a zip to temp.zip inside its target folder, unpacks it there, then deletes the zip;
 * reports the outcome through OnCompleteZipDownloading.
 */
public class ZipDownloader {

	private DowndZipFile downloadingTask;
	private UnzipTask upzipTask;
	private ProgressDialog mProgressDialog;
	private OnCompleteZipDownloading ondownloadinglistener;
	private ZipDownloader zipDownloader;
	private String progressMsg; // ProgressDialog Message
	private String storagePath;
	private String mUrl; //Zip file link
	private String unziploaction_path; //Unziped Location
	private String zipFile_path; // Temprary Downloding Location
	ArrayList<Surah> surahlist;
	private Context mContext;

	public interface OnCompleteZipDownloading {
		public void onError(String errorMsg);
		public void onCompleteSuccessfuly();
	}

	/**
	 * Set message that displayed while progress is running.
	 * @param msg
	 */
	public void setProgressDialogMsg(String msg) {
		progressMsg = msg;
	}

	/**
	 * Fire when downloading is complete.
	 * 
	 * @param listener
	 */
	public void setOnCompleteDownloading(OnCompleteZipDownloading listener) {
		ondownloadinglistener = listener;
	}


	/**
	 * Falls back to the app cache directory when external storage is not mounted, keeping the same
	 * relative layout under it.
	 */
	public ZipDownloader(Context context) {
		mContext = context;
		mProgressDialog= new ProgressDialog(mContext);

		//Build storage path 
		if (isSdAvailable())
			storagePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()+"/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/"+
			"Abdul_Rahman_Al_Sudais"+"/" ;
		else
			storagePath = context.getCacheDir()
			.getAbsolutePath()+"/Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/"+
			"Abdul_Rahman_Al_Sudais"+"/";


	}

	/**
	 * Shares mUrl, the paths and the task fields with StartFontDownloading, so only one download
	 * may run per instance at a time; a second call overwrites the paths of the first.
	 */
	public void StartDownloading(String url, int surah_no,String qari_name,boolean isTrans) {

		mUrl = url; 
		//Build storage path for downloaded file
		if(!isTrans)
		{
			String foldername=getSubFolderName(mUrl); //get folder name from url

			unziploaction_path=storagePath+surah_no+"/"+qari_name+"/";

			zipFile_path=storagePath+surah_no+"/"+qari_name+"/"+"temp.zip";
		}
		else
		{
			unziploaction_path=storagePath+"TransData/"+surah_no+"/";

			zipFile_path=storagePath+"TransData/"+surah_no+"/"+"temp.zip";
		}

		//remove all white spaces from path its important
		unziploaction_path=unziploaction_path.replaceAll(" ", "");
		zipFile_path=zipFile_path.replaceAll(" ", "");

		createdir(unziploaction_path);

		downloadingTask = new DowndZipFile();
		downloadingTask.execute();

	}

	/**
	 * Start font data downloading
	 * 
	 * @param url zip file link
	 * @param surahname folder name for the font data
	 */
	public void StartFontDownloading(String url,String surahname) {

		mUrl = url;

		//Build storage path for downloaded file
		unziploaction_path=storagePath+"Fontdata"+"/"+surahname+"/";

		zipFile_path=storagePath+"Fontdata"+"/"+surahname+"/"+"temp.zip";

		createdir(unziploaction_path);

		downloadingTask = new DowndZipFile();
		downloadingTask.execute();

	}

	private class UnzipTask extends AsyncTask<String, String, Boolean>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean state = true;
			String filePath = params[0];
			String destinationPath = params[1];

			File archive = new File(filePath);

			try {
				ZipFile zipfile = new ZipFile(archive);
				//get total number of entries in the zip file
				int totalfilesize=zipfile.size();
				mProgressDialog.setMax(100);
				int doneProgress=0;
				for (Enumeration<?> e = zipfile.entries(); e.hasMoreElements();) {
					doneProgress++;					
					// Percent of entries processed, not bytes. With 40 entries, the 10th gives 25.
					// An empty archive yields no entries, so no division happens.
					publishProgress(""+(doneProgress*100)/totalfilesize);
					ZipEntry entry = (ZipEntry) e.nextElement();
					unzipEntry(zipfile, entry, destinationPath);

				}
				zipfile.close();

				UnzipUtil ziputile=new UnzipUtil(zipFile_path,unziploaction_path);
				ziputile.unzip();
				// The zip is deleted only when unpacking succeeded; on failure it stays at
				// zipFile_path.
				deleteZipfile(filePath);


			} catch (Exception e) {
				state=false;
			}

			return state;
		}


		@Override
		protected void onPostExecute(Boolean result) {

			if(ondownloadinglistener!=null){
				if (result)

					ondownloadinglistener.onCompleteSuccessfuly();
				else			

					ondownloadinglistener.onError("Unziping Error!");
			}



		}
	}
	//class to download zip file
	private class DowndZipFile extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Updates the existing dialog's text when several downloads run back to back, so it is
			// not recreated for each surah.
			mProgressDialog.setMessage(progressMsg);
			if(!mProgressDialog.isShowing())			
				showProgressDialog(progressMsg,true);
		}

		@Override
		protected String doInBackground(String... params) {
			int count;
			String status="done";
			try {
				URL url = new URL(mUrl);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conexion.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(zipFile_path);

				byte data[] = new byte[1024];
				long total = 0;
				// Copies in 1 KB chunks; total is a long so the percentage product does not
				// overflow for large files.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress, when the server gave a length....
					if (lenghtOfFile > 0)
						publishProgress(""+(int)((total*100)/lenghtOfFile));

					output.write(data, 0, count);
				}

				output.close();
				input.close();



			} catch (Exception e) {

				// Any value other than "done" is handed to onError as the message, so the
				// exception text reaches the listener.
				status=e.toString();
			}

			return status;

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));

		}

		@Override
		protected void onCancelled() {
			// Removes the partial zip so a cancelled download leaves no temp.zip behind.
			deleteZipfile(zipFile_path);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null&&result.equalsIgnoreCase("done"))
			{
				upzipTask=new UnzipTask();
				upzipTask.execute(zipFile_path,unziploaction_path);				
			}
			else if(ondownloadinglistener!=null)
				ondownloadinglistener.onError(result);

		}

	}



	/**
	 * 
	 * @param zipfile
	 * @param entry
	 * @param outputDir
	 * @throws java.io.IOException
	 */
	private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir)
	throws IOException {

		if (entry.isDirectory()) {
			createDir(resolveEntryFile(outputDir, entry));
			return;
		}

		File outputFile = resolveEntryFile(outputDir, entry);
		if (!outputFile.getParentFile().exists()) {
			createDir(outputFile.getParentFile());
		}

		BufferedInputStream inputStream = new BufferedInputStream(
				zipfile.getInputStream(entry));
		BufferedOutputStream outputStream = new BufferedOutputStream(
				new FileOutputStream(outputFile));


		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}

	/**
	 * Resolves canonical paths and rejects any entry whose name (for example "../x") would land
	 * outside outputDir; the base directory itself is allowed.
	 */
	private File resolveEntryFile(String outputDir, ZipEntry entry) throws IOException {
		File base = new File(outputDir).getCanonicalFile();
		File target = new File(base, entry.getName()).getCanonicalFile();
		if (!target.equals(base)
				&& !target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Entry is outside of the target dir: " + entry.getName());
		}
		return target;
	}

	/**
	 * Unlike createdir, this throws when the directory cannot be made, which aborts the unzip and
	 * reports an error.
	 */
	private void createDir(File dir) {
		if (dir.exists()) {
			return;
		}
		if (!dir.mkdirs()) {
			throw new RuntimeException("Can not create dir " + dir);
		}
	}
	/**
	 *  <p>
	 * Return true if SdCard is present for storing.
	 * </p>
	 * @return boolean
	 */
	public boolean isSdAvailable() {

		String ext = Environment.MEDIA_MOUNTED;
		return Environment.getExternalStorageState().equals(ext);
	}


	private void createdir(String dirpath)
	{
		File folder=new File(dirpath);
		if(!folder.exists())
			folder.mkdirs();
	}

	private void deleteZipfile(String zipfiledir)
	{
		File f=new File(zipfiledir);
		if(f.exists())
			f.delete();
	}

	private void showProgressDialog(String message,boolean isCaneclEnable)
	{
		// prepare the dialog box
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage(message);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancellable by back or outside touch; the only way out is the Cancel button, which
		// stops the download and returns to SurahPlayerActivity.
		mProgressDialog.setCancelable(false);
		if(isCaneclEnable)
		{
			mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					downloadingTask.cancel(true);
					dialog.cancel();
					dialog.dismiss();
					Intent inte=new Intent(mContext,SurahPlayerActivity.class);
					inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(inte);
				}
			});

		}
		mProgressDialog.show();
	}
	public boolean isDialongShowing()
	{
		return mProgressDialog.isShowing();
	}

	public void CancelProgressDialog()
	{
		if(mProgressDialog!=null)
			if(mProgressDialog.isShowing())
			{
				mProgressDialog.cancel();
				mProgressDialog.dismiss();
			}
	}

	/**
	 * Returns the second-to-last "/" segment. For "a/b/c.zip" this is "b"; a URL with no "/"
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getSubFolderName(String url)
	{
		// get folder name from zip file url
		String[] urlparts=url.split("/");
		//get size of the url parts
		int size=urlparts.length; 
		//get second last pos string 
		int secLastpos=size-2;			
		return urlparts[secLastpos];

	}
	/**
	 * check surah audio presence method
	 * @param url
	 * @param surah_no
	 * @param qari_name
	 * @param totalayath expected number of audio files
	 * @return true if surah audio is present otherwise false
	 */
	public boolean isSurahAudioPresent(String url,int surah_no, String qari_name,int totalayath)
	{	
		boolean isFound=false;
		String audioPath=storagePath+surah_no+"/"+qari_name+"/";
		System.out.println("ddd=="+audioPath);
		System.out.println("ddd=="+totalayath);
		audioPath=audioPath.replaceAll(" ", "");
		//for getting counting the files in the folder
		File dir = new File(audioPath);
		// Null when the folder does not exist or cannot be read, which is treated as absent.
		File[] totalFileslist = dir.listFiles();

		if(totalFileslist!=null)
		{
			System.out.println("ddd=="+totalFileslist.length);
			//checking for audio files length
			if(totalFileslist.length==totalayath)
				isFound=true;
		}

		return isFound;
	}

}
