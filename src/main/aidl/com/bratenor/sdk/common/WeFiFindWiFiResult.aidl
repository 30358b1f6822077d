package com.bratenor.sdk.common;

parcelable WeFiFindWiFiResult;
