// Stand-in for the GuideView library's Gravity (smartdevelop.ir.eram:showcaseviewlib, not served):
// where the message sits against its target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    center
}
