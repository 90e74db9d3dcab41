package com.solrimex.activities;
