/*
 * Shared base address; the trailing slash on offline_ip lets Retrofit resolve relative paths
 * against it.
 */
package com.brinonor.library.rx.api;

public interface ApiInterface
{
    String offline_ip = "http://api.service.example/xllhsrv/srv/";
    String offline_ip_url = "http://api.service.example/xllhsrv/srv";
}
