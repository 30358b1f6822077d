package com.bratenor.sdk.common;

parcelable WeFiRequests;
