/*
 * Maps an engine type code to one of two SpeechEngine singletons, so callers pick an engine
 * without naming a concrete class.
 */
package com.syvarix.project.utils.EngineUtils;

public class EngineFactory {

    /**
     * 创建引擎 "1" 为 OralEvalEngine，其他为 SKEngine
     *
     * @param engineType
     * @return
     */
    public static SpeechEngine createEngine(String engineType) {
        SpeechEngine engine;
        // Only "1" selects OralEvalEngine; "2" and every other code get SKEngine, and a null code
        // throws here.
        switch (engineType) {
            case "1":
                engine = OralEvalEngine.getInstance();
                break;
            case "2":
                engine = SKEngine.getInstance();
                break;
            default:
                engine = SKEngine.getInstance();
                break;
        }
        return engine;
    }

}
