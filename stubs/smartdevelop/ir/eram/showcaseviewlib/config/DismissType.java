// Stand-in for the GuideView library's DismissType (smartdevelop.ir.eram:showcaseviewlib, not served):
// which touch closes the guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside, anywhere
}
