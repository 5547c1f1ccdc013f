package app.boardingpass;

/** Component contract that fills BoardingPassFragment's injected fields, once per instance. */
public interface BoardingPassFragment_GeneratedInjector {
    void injectBoardingPassFragment(BoardingPassFragment fragment);
}
