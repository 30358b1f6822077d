package com.bratenor.sdk.common;

parcelable WeFiSdkClientIdentity;
