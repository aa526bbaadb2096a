package com.veldero.reader.service.impl;
public class ResponseParser {}
