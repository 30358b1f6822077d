/*
 * Activity that, on creation, checks the WeFi package looked up through the static
 * WeFiBaseClient.AlertInst and either finishes at once or shows an install or upgrade dialog. Its
 * confirm button opens a market search link whose referrer carries the host package name plus a
 * medium and a campaign value decoded from the tail of AlertInst.m_Key. All inputs (package info,
 * suppression flag, key, package manager and name) are read from that shared AlertInst.
 */
package com.bratenor.sdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.bratenor.sdk.util.Base64;
import com.bratenor.sdk.util.SdkLog;

import java.io.UnsupportedEncodingException;

//Activity providing the WeFi download dialog when the service is absent
public class AlertActivity extends Activity {

    /**
     * The referrer part is already URL-encoded (%3D for '=', %26 for '&'), so buildURL appends the
     * package name as the campaign value and then adds further fields in the same encoded form.
     */
    private static final String WEFI_MARKET_LINK = "market://search?q=pname:com.bratenor.wefi" +
    		"&referrer=utm_source%3Dsdk%26utm_term%3D9%26utm_campaign%3D";
    
    private static final String INVALID_MEDIUM = "Invalid";
    
    /**
     * Indexed by the decoded medium value: 0 gives "Organic", 1 gives "Paid", and larger values
     * leave the medium as INVALID_MEDIUM.
     */
    private static final String[] m_MediumStrs = {"Organic","Paid"}; 
    
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        showMarketDialog();
    }

    /** Will display the "dialog" inside the AlertActivity  */
    public void showMarketDialog() {

        boolean wefiPkgFound = false;
        boolean wefiSvcFound = false;

        //Look for the WeFi package
        PackageInfo wefiPkgInf = WeFiBaseClient.AlertInst.getWeFiPkgInfo();
        
        if (wefiPkgInf != null){
            wefiPkgFound = true;
            //Package is there
            if (wefiPkgInf.versionCode > WeFiBaseClient.MIN_SDK_VER){
                wefiSvcFound = true;
            }
            else{
                wefiSvcFound = false;
            }
        }

        // Suppression is checked only after the package lookup; when it is set, no dialog is
        // shown and the activity finishes.
        if (WeFiBaseClient.AlertInst.m_SuppressNotif) {
            finish();
            return;
        }

        //If the service is there then do nothing and exit
        if (!wefiPkgFound){
            showAlertDialog("WeFi Required", getAppLabel() + " requires WeFi to operate.\nClick 'Install now' to install WeFi from Android Market.", "Install Now");
        }
        else if (!wefiSvcFound){
            showAlertDialog("WeFi Required", getAppLabel() + " requires WeFi to operate.\nYou have an older WeFi version installed.\nClick 'Upgrade now' to get the latest WeFi version.", "Upgrade Now");
        }
        else{
            finish();
        }
    }

    private void showAlertDialog(String title, String txt, String okBtnTxt){
        AlertDialog alertDlg = new AlertDialog.Builder(this).create();    
        alertDlg.setTitle(title);    
        alertDlg.setMessage(txt);
        alertDlg.setIcon(R.drawable.wefiicon);
        
        // The market view is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; the dialog and activity are not finished here.
        alertDlg.setButton(okBtnTxt, new DialogInterface.OnClickListener() {    
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent alertIntent = new Intent( Intent.ACTION_VIEW, Uri.parse(buildURL()));
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(alertIntent);
            }
        });
        // Cancel has an empty handler, so it only dismisses the dialog.
        alertDlg.setButton2("Cancel", new DialogInterface.OnClickListener() {    
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDlg.show();
    }

    
    
    /**
     * Falls back to "This application" when the lookup throws, for example when the package name
     * is not found; the exception is logged.
     */
    private CharSequence getAppLabel(){
        CharSequence label = "This application";
        try {
            ApplicationInfo appInf = WeFiBaseClient.AlertInst.pkgMngr().getApplicationInfo(WeFiBaseClient.AlertInst.pkgName(), 0);
            label = WeFiBaseClient.AlertInst.pkgMngr().getApplicationLabel(appInf);
        }
        catch(Exception e){
            SdkLog.Err(e);
        }
        return label;
    }

    //Builds the link to WeFi to add to the market dialog
    private String buildURL() {
        int campaignID = -1;    //negative=invalid
        String medium = INVALID_MEDIUM;
        // Both extractors read the last five characters, so shorter or null keys are skipped and
        // the link then carries "Invalid" and -1.
        if ((WeFiBaseClient.AlertInst.m_Key != null) && (WeFiBaseClient.AlertInst.m_Key.length() >= 5)){
            campaignID = extractCampaignId(); 
            medium = extractMedium();
        }
        StringBuilder urlBuilder = new StringBuilder(WEFI_MARKET_LINK);
        urlBuilder.append(WeFiBaseClient.AlertInst.pkgName()).append("%26utm_medium%3D").append(medium).append("%26utm_content%3D").append(campaignID);
        return urlBuilder.toString();
    }

    //Decode Medium ID within the received key
    private String extractMedium(){
        String retVal = INVALID_MEDIUM;
        
        // Takes the single character fifth from the end; for a 10-character key "abcdeXWXYZ" this
        // is substring(5,6) = "X", and the "===" padding turns it into a 4-character Base64 group.
        String mediumStr = WeFiBaseClient.AlertInst.m_Key.substring(WeFiBaseClient.AlertInst.m_Key.length()-4-1, WeFiBaseClient.AlertInst.m_Key.length()-4);

        mediumStr = mediumStr.concat("===");
        
        try {
            int medium = Base64.decodeToInt(mediumStr);
            if (medium < m_MediumStrs.length) {
                retVal = m_MediumStrs[medium];
            }
        } catch (UnsupportedEncodingException e) {

        }
        
        return retVal;
    }

    //Decode the campaign ID from the last four characters of the received key
    private int extractCampaignId(){
        // The last four characters form one whole Base64 group, decoded as the campaign id; if
        // decoding throws UnsupportedEncodingException, -1 is kept.
        String campaignIdStr = WeFiBaseClient.AlertInst.m_Key.substring(WeFiBaseClient.AlertInst.m_Key.length()-4, WeFiBaseClient.AlertInst.m_Key.length());
        int campaignId = -1;
        try {
            campaignId = Base64.decodeToInt(campaignIdStr);
        } catch (UnsupportedEncodingException e) {
        }
        return campaignId;
    }
    
}
