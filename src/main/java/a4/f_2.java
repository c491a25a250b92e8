package a4;

abstract class f_2 {
}
