package com.bratenor.sdk.common;

parcelable WeFiExtendedState;
