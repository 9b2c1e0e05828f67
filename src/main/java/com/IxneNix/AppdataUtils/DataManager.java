/*
 * Parses server JSON into Surah, QariInfo, PromotedApps and Notifications lists, and forwards
 * persistence calls to a SessionManager that writes SharedPreferences. It also supplies menu
 * show/hide animations and per-ayah audio file names. The parsers differ on failure: surah, qari
 * and promoted-app parsing return null on any error, while notification parsing returns whatever
 * it built before the error. Parsed lists can be passed to setSurahList or storeQariInfoList to be
 * kept across launches.
 */
package com.IxneNix.AppdataUtils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.PurchaseQari;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {


	private Context mContext;
	private SessionManager sessionManager;
	
	public DataManager(Context context)
	{
		mContext=context;
		sessionManager=new SessionManager(mContext);
	}
	
    /* JSON NODE */
    public static String TAG_QARI="data";
    
    /**
     * Kept as a field and cleared on each parse, so JSON that lacks "data" throws on null.
     */
    JSONArray qari = null;
	
    /**
     * Rebuilds the list from preferences on each call; it is empty when nothing was stored.
     */
    public ArrayList<Surah> getSurahList()
    {
    return	sessionManager.getSurahList();
    }
    
    public void setSurahList(ArrayList<Surah> surahlist)
    {
    	sessionManager.setSurahList(surahlist);
    }
    
    /* JSON PARSING METHOD */
    public ArrayList<Surah> parseSurahJson(String jsonstring)
    {
 	   
    	// Expects a top-level JSON array and requires every key read below. One missing or
    	// mistyped field in any element makes the whole result null rather than a partial list.
    	ArrayList<Surah> templist = new ArrayList<Surah>();
        
    	try {
        	//Create the object from the json  String..  	    	
			JSONArray jsonArray = new JSONArray(jsonstring);
			
			for (int i = 0; i < jsonArray.length(); i++) 
	         {
	        	 JSONObject jsonObj = jsonArray.getJSONObject(i);
	        	 Surah surah =new Surah();
	        	 surah.setSurahID(jsonObj.getInt("S_Id"));
	        	 surah.setSurahAyath(jsonObj.getInt("Ayats"));
	        	 surah.setSurahNameEng(jsonObj.getString("SurahNameEng"));
	        	 surah.setSurahNameArabic(jsonObj.getString("SurahNameArab"));
	        	 surah.setSurahNameTrans(jsonObj.getString("SurahNameTrans"));
	        	 surah.setAudiodatalink(jsonObj.getString("AudioLink"));
	        	 surah.setFontfiles(jsonObj.getInt("FontFiles"));
	        	 
	        	 templist.add(surah);
	         }
	
		} catch (Exception e) {
			 templist=null;
		}
    	return templist;
    }
    
    /**
     * Expects an object whose "data" member is an array; per-element keys are optional and leave
     * the matching QariInfo field null when absent. Any failure, including a missing "data"
     * member, is logged and yields null.
     */
    public ArrayList<QariInfo> parseQariJson(String qarijson)
    {

        ArrayList<QariInfo> templist = new ArrayList<QariInfo>();        
        
		try {
        //Create the object from the json  String..  	    	
			JSONObject jsonObj = new JSONObject(qarijson);	
			
			//here getting the qari array node json object from jsobobject..
			qari = null;
			if(jsonObj.has(TAG_QARI)){
				qari = jsonObj.getJSONArray(TAG_QARI);}
			
		     for (int i = 0; i < qari.length(); i++) 
		     {
		    	 JSONObject jsonobject = qari.getJSONObject(i);
		        
		    	 // This local shadows the field of the same name only inside the loop body; the
		    	 // loop condition still reads the JSONArray field.
		    	 QariInfo qari =new QariInfo();
		    	 
		    	 // Storing each json item in variable
		    	 if(jsonobject.has("QariName")){
		    	 qari.setQariName(jsonobject.getString("QariName"));}
		    	 if(jsonobject.has("QariLink")){
		    	 qari.setQariLink(jsonobject.getString("QariLink"));}
		    	 if(jsonobject.has("QariKey")){
		    	 qari.setQariKey(jsonobject.getString("QariKey"));}
		    
		    	 templist.add(qari);
		     }	 
		} catch (Exception e) {
			
			Log.d("TAG", "JSON PARSING ERROR! " + e.toString());
			templist=null;
		}
		 
        		return templist;
    }
    
    
    public ArrayList<PromotedApps> parsePromotedAppsData(String promotedapps)
    {

    // All seven keys are required in each element; any error is logged and the method returns
    // null.
    ArrayList<PromotedApps> templist = new ArrayList<PromotedApps>();
    
     try {
		JSONArray jsonArray = new JSONArray(promotedapps);
		
		  for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = jsonArray.getJSONObject(i);

                PromotedApps apps = new PromotedApps();
                apps.setId(jsonobject.getInt("Id"));
                apps.setApp_name(jsonobject.getString("App_Name"));
				apps.setPacakge_name(jsonobject.getString("App_Package_Name"));
				apps.setImage_path(jsonobject.getString("App_Image"));
                apps.setApp_priority(jsonobject.getInt("App_Priority"));
				apps.setApp_type(jsonobject.getString("App_Type"));
                apps.setMore_apps_link(jsonobject.getString("More_Apps_Link"));

               
                
                templist.add(apps);
            }

	
	} catch (Exception e) {
		
		Log.d("TAG", "JSON PARSING ERROR! " + e.toString());
		templist=null;
	}
  	return templist;
    }

    
    public ArrayList<Notifications> parseNotificationData(String jsonstring)
    {

        // Null input gives an empty list. A parse error partway keeps the notifications added
        // before it, so the result may be partial but is never null.
        ArrayList<Notifications> templist = new ArrayList<Notifications>();

           if (jsonstring != null) {

               try {

                   JSONArray jarray = new JSONArray(jsonstring);

                   for(int i = 0 ; i < jarray.length() ; i++){

                       JSONObject jsonObject = jarray.getJSONObject(i);

                       Notifications notification_data =new Notifications();
                       notification_data.setId(jsonObject.getInt("id"));
                       notification_data.setTitle(jsonObject.getString("title"));
                       notification_data.setContent(jsonObject.getString("content"));
                       notification_data.setDate(jsonObject.getString("date"));

                       templist.add(notification_data);

                   }

               } catch (Exception e) {

                   e.printStackTrace();
               }

           } else{
               Log.e("ServiceHandler", "Couldn't get any data from the url");
           }
  	return templist;
    }
    
    
    /* Storing Data with Shared Preferences */ 
    
    public void storeQariInfo(QariInfo qariinfo)
    {
    	sessionManager.storeQariInfo(qariinfo);
    }
    
    public QariInfo getQariInfo()
    {
    	return sessionManager.getQariInfo();
    }
    
    public void storeQariInfoList(ArrayList<QariInfo> qariinfolist)
    {
    	sessionManager.storeQariList(qariinfolist);	
    }
    
    public void setRateAppTag(String rateTag)
    {
    	sessionManager.setRateAppTag(rateTag);
    }
    
    public String getRateAppTag()
    {
       return sessionManager.getRateAppTag();
    }
    
    
    public void setAppRunningCounter(int counter)
    {
    	sessionManager.setAppRunningCounter(counter);
    }
    
    public int getAppRunningCounter()
    {
      // Returns 0 until a counter has been stored; this only passes values through, so
      // incrementing is up to the caller.
      return	sessionManager.getAppRunningCounter();
    }

    public ArrayList<QariInfo> getQariList()
    {
    	return sessionManager.getQariList();
    }
    
    
    /* Menu Animations */
    public void showHideMenu(View menuContainer)
    { 	
		// A visible container is hidden with the collapse animation; an invisible or gone one is
		// shown with the expand animation.
		if(menuContainer.getVisibility()==View.VISIBLE)
    	{ 
    	menuContainer.setVisibility(View.GONE);
		menuContainer.setAnimation(MenuUpAnim());
    	}
    	else
    	{ 
    	menuContainer.setVisibility(View.VISIBLE);
    	menuContainer.setAnimation(MenuDownAnim());
    	} 
    }
    
    
    public void HideMenu(View menuContainer)
    {
    	// Hides without animation and leaves an already hidden view unchanged.
    	if(menuContainer.getVisibility()==View.VISIBLE)
    	{  
    	menuContainer.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Grows the view's height from zero to full in 500 ms; with the default pivot at the top-left,
     * the expansion starts at the top edge.
     */
    public  ScaleAnimation MenuDownAnim()
    {
    	//  ScaleAnimation(float fromX, float toX, float fromY, float toY)
    	ScaleAnimation anim= new ScaleAnimation(1, 1, 0, 1);
    	anim.setDuration(500);
    	return anim;
    }
    
    
    /**
     * Reverse of MenuDownAnim: collapses the height from full to zero toward the top edge in 500
     * ms.
     */
    public  ScaleAnimation MenuUpAnim()
    {
    	//  ScaleAnimation(float fromX, float toX, float fromY, float toY)
    	ScaleAnimation anim= new ScaleAnimation(1, 1, 1, 0);
    	anim.setDuration(500);
    	return anim;
    }
    
    
   /* Get all Surah Audio file names  */
    public ArrayList<String> getAudioFileNames(int surah_num, int surah_ayaths)
    {
    	// Builds each name as a three-digit surah number plus a three-digit ayah number plus .mp3,
    	// from ayah 0 up to surah_ayaths inclusive, giving surah_ayaths + 1 names. For surah 2
    	// with 3 ayahs this yields 002000.mp3, 002001.mp3, 002002.mp3 and 002003.mp3. For surah 1
    	// with 7 ayahs the start moves to 1, giving 001001.mp3 to 001007.mp3.
    	ArrayList<String> temp_list_surahs = new ArrayList<String>();
    	
    	String s_num = "";
		
    	// Zero-pads to three digits, e.g. 7 to 007 and 45 to 045; values of 100 and above are used
    	// as they are.
    	if(surah_num<10)
		{s_num = "00"+surah_num;}
		if(surah_num>=10 && surah_num<100)
		{s_num = "0"+surah_num;}
		if(surah_num>=100)
		{s_num = Integer.toString(surah_num);}
		
		
		// Surah 1 and 9 have no separate Bismillah file, so they start at ayah 1
		int i=0;
		if(surah_num==1||surah_num==9){i=1;}
		
		for(;i<=surah_ayaths;i++){
		// Same padding for the ayah part, e.g. ayah 12 becomes 012.
		if(i<10)
		{temp_list_surahs.add(s_num+"00"+i+".mp3");}
		if(i>=10 && i<100)
		{temp_list_surahs.add(s_num+"0"+i+".mp3");}
		if(i>=100)
		{temp_list_surahs.add(s_num+i+".mp3");}
		}
    	
    	return temp_list_surahs;
    }
    
    /*Store Surah list index Position */ 
    public void setSurahPos(int pos)
    {
    	sessionManager.setSurahPos(pos);
    }
    
    /**
     * Returns -1 when no position has been stored.
     */
    public int getSurahpos()
    {
    return	sessionManager.getSurahPos();
    }
    
    // Store Playlist name
    public void setPlaylistName(String playlistname)
    {
    	// Only one name is kept; storing another replaces it.
    	sessionManager.setPlaylistName(playlistname);
    }
    
    public String getPlaylistName()
    {
    return	sessionManager.getPlaylistName();
    }

    /* Purchased Qari */ 
    public void setPurchaseQari(String prefname,PurchaseQari purchaseqari)
    {
    // Each prefname is its own preferences file, so purchases under different names are stored
    // independently.
    sessionManager.storePurchaseQari(prefname, purchaseqari);
    }
    
    public PurchaseQari getPurchaseQari(String prefname)
    {
    // Returns purchase false and an empty key when nothing is stored under prefname.
    return sessionManager.getPurchaseQari(prefname);
    }
    
    // Remove Ads!
    public void setRemoveAds(boolean isRemoved)
    {
    	sessionManager.setRemoveAds(isRemoved);
    }
    
    public boolean isAdsRemoved()
    {
    // False until setRemoveAds(true) has been stored.
    return sessionManager.isAdsRemoved();	
    }
}
