package com.bratenor.sdk.common;

parcelable WeFiSdk3rdPartyVersion;
