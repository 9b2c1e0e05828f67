/*
 * Persists app state in private SharedPreferences files, one file per kind of value. Lists are
 * flattened into keys suffixed with their index plus a size key, and single values get their own
 * file. Every setter clears its file before writing and commits synchronously, so each file holds
 * only the latest value or list. Getters rebuild fresh objects from the file and return defaults
 * when keys are absent.
 */
package com.IxneNix.AppdataUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxneNix.AppObjects.PurchaseQari;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.Quran_Sudais_Mp3.R;

import java.util.ArrayList;

public class SessionManager {

	private Context mContext;
	/**
	 * Scratch handles reused by every method. Setters reset prefEditor to null after commit, and
	 * the list and qari getters reset mpref, while the single-value getters leave it pointing at
	 * the last file read.
	 */
	private SharedPreferences.Editor prefEditor;
	private SharedPreferences mpref;

	public SessionManager(Context context)
	{		
	   mContext=context;
	}
	
	 private SharedPreferences.Editor getPrefEditor(String name)
	    {
	    // Opens a new editor on each call; edits apply only when commit is called on that same
	    // editor.
	    return mContext.getSharedPreferences(name,Context.MODE_PRIVATE).edit();
	    }
	 
	private SharedPreferences getSharedPreferences(String name)
    {
     return mContext.getSharedPreferences(name,Context.MODE_PRIVATE);
    }
	
	public QariInfo getQariInfo()
	{
		QariInfo qariInfo = new QariInfo();		

		// Missing entries fall back to the Qari_name and Qari_name_in_link string resources and to
		// the key "Free".
		mpref = getSharedPreferences("Quari_pref");

		qariInfo.setQariName(mpref.getString("QariName", mContext.getString(R.string.Qari_name)));
		qariInfo.setQariLink(mpref.getString("Qarilink", mContext.getString(R.string.Qari_name_in_link)));
		qariInfo.setQariKey(mpref.getString("QariKey", "Free"));


		mpref = null;
		
		return qariInfo;
	}

	/* Surah List */
	public ArrayList<Surah> getSurahList()
	{

		ArrayList<Surah> surahList = new ArrayList<Surah>();	
		Surah surah;	
		mpref = getSharedPreferences("surahlist_pref");

		// The size key bounds the loop; for a stored list of two, entries are read from surahID0,
		// surahID1 and so on, and missing fields default to 0 or an empty string.
		int size = mpref.getInt("surahlistSize", 0);

		for(int i=0; i<size;i++)
		{

			surah = new Surah();
			surah.setSurahID(mpref.getInt("surahID" + i, 0));
			surah.setSurahAyath(mpref.getInt("surahAyaths"+i, 0));
			surah.setSurahNameEng(mpref.getString("surahEngName"+i, ""));
			surah.setSurahNameArabic(mpref.getString("surahArabicName"+i, ""));
			surah.setSurahNameTrans(mpref.getString("surahNameTrans"+i, ""));
			surah.setAudiodatalink(mpref.getString("surahAudiolink"+i, ""));
			surah.setFontfiles(mpref.getInt("surahFontFiles"+i, 0));

			surahList.add(surah);
		}	


		mpref = null;
		return surahList;
	}


	public void setSurahList(ArrayList<Surah> surahList)
	{
		prefEditor = getPrefEditor("surahlist_pref");
		// Clearing first removes the indexed keys of a longer previous list, so the file matches
		// the list being written.
		prefEditor.clear();

		Surah surah;	


		// The list must not be null; the selected flag of each Surah is not written.
		for(int i=0; i<surahList.size();i++)
		{
			surah = surahList.get(i);
			prefEditor.putInt("surahID"+i ,  surah.getSurahID());
			prefEditor.putInt("surahAyaths" + i , surah.getSurahAyath());
			prefEditor.putString("surahEngName" + i , surah.getSurahNameEng());
			prefEditor.putString("surahArabicName" + i , surah.getSurahNameArabic());
			prefEditor.putString("surahNameTrans" + i , surah.getSurahNameTrans());
			prefEditor.putString("surahAudiolink" + i , surah.getAudiodatalink());
			prefEditor.putInt("surahFontFiles" + i , surah.getFontfiles());
		}
		prefEditor.putInt("surahlistSize", surahList.size());

		// commit writes to disk before returning, on the calling thread.
		prefEditor.commit();
		prefEditor = null;


	}

	/* Qari Info */

	public void storeQariInfo(QariInfo qariInfo)
	{

		prefEditor = getPrefEditor("Quari_pref");
		// Passing a null field to putString removes that key, so it reads back as the resource
		// default in getQariInfo.
		prefEditor.clear();

		prefEditor.putString("QariName", qariInfo.getQariName());
		prefEditor.putString("Qarilink", qariInfo.getQariLink());
		prefEditor.putString("QariKey", qariInfo.getQariKey());

		prefEditor.commit();
		prefEditor = null;
	}   


	public void storeQariList(ArrayList<QariInfo> list)
	{
		// Uses its own file and key names, separate from the single qari stored by storeQariInfo.
		prefEditor = getPrefEditor("qariinfo_list");
		prefEditor.clear();

		QariInfo qari;
		for(int i=0;i<list.size();i++)
		{
			qari = list.get(i);
			prefEditor.putString("QName"+i, qari.getQariName());
			prefEditor.putString("Qlink"+i , qari.getQariLink());
			prefEditor.putString("QKey"+i, qari.getQariKey());
		}
		prefEditor.putInt("Qlistsize", list.size());

		prefEditor.commit();
		prefEditor = null;
	}


	public ArrayList<QariInfo> getQariList()
	{
		ArrayList<QariInfo> templist = new  ArrayList<QariInfo>();

		mpref = getSharedPreferences("qariinfo_list");
		// Missing entries read as empty strings, not the resource defaults used for the single
		// qari.
		int size = mpref.getInt("Qlistsize", 0);
		for(int i=0; i<size ; i++)
		{
			QariInfo qariinfo = new QariInfo();
			qariinfo.setQariName(mpref.getString("QName"+i, ""));
			qariinfo.setQariLink(mpref.getString("Qlink"+i, ""));
			qariinfo.setQariKey(mpref.getString("QKey"+i, ""));

			templist.add(qariinfo);
		}	
		mpref = null;
		return templist;	
	}

	
	public void setSurahPos(int pos)
	{
		prefEditor = getPrefEditor("surahpos_pref");
		prefEditor.clear();

		prefEditor.putInt("surahpos", pos);

		prefEditor.commit();
		prefEditor = null;
	}
	public int getSurahPos()
	{  
		mpref = getSharedPreferences("surahpos_pref");
		// -1 marks that no position was ever stored.
		return mpref.getInt("surahpos", -1);
	}
	
	
	/* Purchased Qari */
    public void storePurchaseQari(String prefname,PurchaseQari purchase)
    {
    	// prefname is the file name, so each purchase record lives in its own file and clearing it
    	// affects no other record.
    	prefEditor = getPrefEditor(prefname);
    	prefEditor.clear();
    	
    	prefEditor.putBoolean("isPurchase", purchase.isPurchase());
    	prefEditor.putString("purchaseKey", purchase.getQariKey());
    	
    	prefEditor.commit();
		prefEditor = null;	
    }
    
    public PurchaseQari getPurchaseQari(String prefname)
    {
    	mpref = getSharedPreferences(prefname);
    	
      PurchaseQari purchaseQari = new PurchaseQari();
      // Defaults to not purchased with an empty key.
      purchaseQari.setPurchase(mpref.getBoolean("isPurchase", false));
      purchaseQari.setQariKey(mpref.getString("purchaseKey", ""));
      
      return purchaseQari;
    	
    }
    
    
    /* Remove Ads Option */
    
    public void setRemoveAds(boolean isRemoved)
    {
    	prefEditor = getPrefEditor("rmads");
    	prefEditor.clear();
    	
    	prefEditor.putBoolean("adsremoved", isRemoved);
    	
    	prefEditor.commit();
		prefEditor = null;	
    }
    
    
    public boolean isAdsRemoved()
	{
	mpref = getSharedPreferences("rmads");
	return mpref.getBoolean("adsremoved", false);	
	}
	
    
  
    public void setRateAppTag(String rateTag)
    {
    prefEditor = getPrefEditor("rate_app_tag");
	prefEditor.clear();

	prefEditor.putString("rate", rateTag);

	prefEditor.commit();
	prefEditor = null;
    }
    
    public String getRateAppTag()
	{
	mpref = getSharedPreferences("rate_app_tag");
	// "show" is returned until another tag is stored.
	return mpref.getString("rate", "show");	
	}
	
    
    public void setAppRunningCounter(int counter)
    {
		prefEditor = getPrefEditor("AppRunningCounter");
		prefEditor.clear();

		prefEditor.putInt("Appcounter", counter);

		prefEditor.commit();
		prefEditor = null;
	}
    
    
    public int getAppRunningCounter()
	{
	mpref = getSharedPreferences("AppRunningCounter");
	return mpref.getInt("Appcounter", 0);	
	}
	
    
    
    public void setPlaylistName(String playlistname)
    {
    	prefEditor = getPrefEditor("PlaylistName");
		prefEditor.clear();

		prefEditor.putString("playlist", playlistname);

		prefEditor.commit();
		prefEditor = null;
    }
    
    
    public String getPlaylistName()
	{
	mpref = getSharedPreferences("PlaylistName");
	// Empty string when no playlist name is stored.
	return mpref.getString("playlist", "");	
	}
	
}
