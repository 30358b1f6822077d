package com.bratenor.sdk.common;

parcelable WeFiBasicState;
