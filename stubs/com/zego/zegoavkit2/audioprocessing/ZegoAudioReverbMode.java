// Stand-in for the maker's reverb mode enum com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode.
package com.zego.zegoavkit2.audioprocessing;

public enum ZegoAudioReverbMode {
    CONCERT_HALL, LARGE_AUDITORIUM, WARM_CLUB
}
