package com.bratenor.sdk.common;

parcelable WeFiResults;
