/*
 * Single-method callback that receives a web service response as a String.
 */
package com.aldalor.matkakalyan.webservice;

public interface WebServiceListener {

    void onResponse(String response);

}
