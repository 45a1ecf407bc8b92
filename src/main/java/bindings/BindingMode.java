package bindings;

/**
 * Binding strategies are used to determine the way properties will be
 * bound to one another.
 * @see Binder
 */
public enum BindingMode
{
      /**
       * Only TWO_WAY is checked by bindTwoWay; any other value binds one way.
       */
      ONE_WAY, TWO_WAY
}
