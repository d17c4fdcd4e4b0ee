// Stand-in for the maker's quality-feedback SDK enum im.zego.zegoquality.ZegoQualityLanguageType.
package im.zego.zegoquality;

public enum ZegoQualityLanguageType {
    ZegoQualityLanguageTypeChinese, ZegoQualityLanguageTypeEnglish
}
